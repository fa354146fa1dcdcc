/*
 * Holds one resource id constant, assigned in a static initializer.
 */
package resids;

public final class ResIds {

  public static final int resId;

  static {
       resId = 2131820589;
  }
}
