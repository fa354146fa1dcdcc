/*
 * Holds public integer constants with no behaviour: three index values 0 to 2, two small values 0
 * and 1, and several integer arrays. Each array lists its values in ascending order, and some
 * values appear in more than one array.
 */
package app.resids;

public final class StyleIds {
    
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 2;
    
    public static final int zeroValue = 0;
    public static final int oneValue = 1;
    
    public static final int[] attrsBase = {
        16843173,
        16843551,
        16844359,
        2130968622,
        2130969153
    }; 
    
    public static final int[] attrsSpacing = {
        2130969057,
        2130969058,
        2130969059,
        2130969060,
        2130969061,
        2130969062,
        2130969063
    }; 
    
    public static final int[] attrsPadding = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969055,
        2130969064,
        2130969065,
        2130969066,
        2130969695
    };
    
    public static final int[] attrsSize = {
        16842755,
        16842960,
        16842961
    };
    
    /**
     * Same as attrsSize with its middle value removed.
     */
    public static final int[] attrsShort = {
        16842755,
        16842961
    };
    
    public static final int[] attrsText = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    }; 

    /**
     * Shares its first value with attrsBase.
     */
    public static final int[] attrsPair = {
        16843173,
        16844052
    }; 
}
