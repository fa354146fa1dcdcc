package com.bratavio.taskagenda.Widgets.WidgetEventos;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

import app.widget.list.EventsRemoteViewsFactory;

/**
 * RemoteViewsService One simply needs to extend this class and override the onGetViewFactory()
 * 
 * This will return RemoteViewsFactory.
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetEventosService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // One factory is created per adapter intent, and the intent carries the widget id set in
        // bindRemoteAdapter.
        return new EventsRemoteViewsFactory( getApplicationContext(), intent);
    }
 
}
