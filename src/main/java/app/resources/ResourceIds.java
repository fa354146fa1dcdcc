/*
 * Supplies two families of public static constants that work together: the INDEX_n ints are
 * zero-based positions, and the ATTRS_n int arrays are what those positions select from, read as
 * ATTRS_a[INDEX_b]. Nothing here ties a given index to a given array or checks the pairing, so a
 * caller must pick an index smaller than the chosen array's length, or the read throws
 * ArrayIndexOutOfBoundsException. Index values repeat across names, and many values appear in
 * several arrays at different positions, so neither a number nor a name shows which array an index
 * serves. The INDEX fields are compile-time constants that javac copies into their readers, while
 * the arrays are built when the class is initialized, on first access to an ATTRS field.
 */
package app.resources;

/**
 * Attribute index constants and the attribute id arrays they index into.
 */
public final class ResourceIds {
   /**
    * Each INDEX value is a zero-based position, so it is valid only for an array whose length is
    * greater than it; 20 needs at least 21 entries. For example, ATTRS_1 has 29 entries, and
    * ATTRS_1[20] yields 2130969247, the 21st value listed. Because these are constant variables,
    * javac copies the number into every class that reads it. Changing a value here therefore
    * reaches a caller only after that caller is recompiled as well.
    */
   public static final int INDEX_1 = 20;
   /**
    * A value of 0 selects the first element and is the only valid index for one-element arrays
    * such as ATTRS_2, ATTRS_3 and ATTRS_141. Used with the empty ATTRS_4 or ATTRS_14 it still
    * throws ArrayIndexOutOfBoundsException, because those arrays have no position 0.
    */
   public static final int INDEX_2 = 0;
   /**
    * INDEX_3 and INDEX_5 both hold 6, and the same number recurs under other names further down.
    * To the JVM, constants with equal values are indistinguishable once inlined, so when one
    * position must change, edit only the name being changed rather than every constant that
    * happens to share its number.
    */
   public static final int INDEX_3 = 6;
   public static final int INDEX_4 = 4;
   public static final int INDEX_5 = 6;
   /**
    * 42 begins a run of mostly one-step increases spread through the list: INDEX_12 is 43,
    * INDEX_17 is 44, and so on up to INDEX_167 at 71. An index of 42 needs an array with at least
    * 43 entries. ATTRS_29, which has exactly 42 entries, is already one element too short for it.
    */
   public static final int INDEX_6 = 42;
   public static final int INDEX_7 = 21;
   public static final int INDEX_8 = 1;
   public static final int INDEX_9 = 7;
   public static final int INDEX_10 = 5;
   public static final int INDEX_11 = 7;
   public static final int INDEX_12 = 43;
   public static final int INDEX_13 = 23;
   public static final int INDEX_14 = 8;
   public static final int INDEX_15 = 6;
   public static final int INDEX_16 = 8;
   public static final int INDEX_17 = 44;
   public static final int INDEX_18 = 0;
   public static final int INDEX_19 = 9;
   public static final int INDEX_20 = 7;
   public static final int INDEX_21 = 9;
   public static final int INDEX_22 = 45;
   public static final int INDEX_23 = 1;
   public static final int INDEX_24 = 8;
   public static final int INDEX_25 = 10;
   public static final int INDEX_26 = 46;
   public static final int INDEX_27 = 2;
   public static final int INDEX_28 = 0;
   public static final int INDEX_29 = 9;
   public static final int INDEX_30 = 12;
   public static final int INDEX_31 = 47;
   public static final int INDEX_32 = 0;
   /**
    * 1 picks the second element. For two-element arrays such as ATTRS_6, ATTRS_9 or ATTRS_48 it is
    * the last valid position, and for the one-element ATTRS_50 it is already out of range.
    */
   public static final int INDEX_33 = 1;
   public static final int INDEX_34 = 14;
   public static final int INDEX_35 = 48;
   public static final int INDEX_36 = 1;
   public static final int INDEX_37 = 2;
   public static final int INDEX_38 = 49;
   public static final int INDEX_39 = 2;
   public static final int INDEX_40 = 0;
   public static final int INDEX_41 = 3;
   public static final int INDEX_42 = 0;
   public static final int INDEX_43 = 50;
   public static final int INDEX_44 = 3;
   public static final int INDEX_45 = 1;
   public static final int INDEX_46 = 4;
   public static final int INDEX_47 = 51;
   public static final int INDEX_48 = 4;
   public static final int INDEX_49 = 2;
   /**
    * With the six-entry ATTRS_5, this 5 selects its last value, 2130969661. Any index of 6 or
    * more, such as INDEX_55 just below, would be past the end of that array.
    */
   public static final int INDEX_50 = 5;
   public static final int INDEX_51 = 0;
   public static final int INDEX_52 = 52;
   public static final int INDEX_53 = 5;
   public static final int INDEX_54 = 3;
   public static final int INDEX_55 = 6;
   public static final int INDEX_56 = 1;
   public static final int INDEX_57 = 53;
   public static final int INDEX_58 = 6;
   public static final int INDEX_59 = 4;
   public static final int INDEX_60 = 7;
   public static final int INDEX_61 = 2;
   public static final int INDEX_62 = 54;
   public static final int INDEX_63 = 7;
   public static final int INDEX_64 = 5;
   public static final int INDEX_65 = 8;
   public static final int INDEX_66 = 3;
   public static final int INDEX_67 = 55;
   public static final int INDEX_68 = 8;
   public static final int INDEX_69 = 6;
   public static final int INDEX_70 = 9;
   public static final int INDEX_71 = 0;
   public static final int INDEX_72 = 4;
   public static final int INDEX_73 = 56;
   public static final int INDEX_74 = 9;
   public static final int INDEX_75 = 7;
   public static final int INDEX_76 = 0;
   public static final int INDEX_77 = 1;
   public static final int INDEX_78 = 5;
   public static final int INDEX_79 = 57;
   public static final int INDEX_80 = 10;
   public static final int INDEX_81 = 8;
   public static final int INDEX_82 = 1;
   public static final int INDEX_83 = 2;
   public static final int INDEX_84 = 6;
   public static final int INDEX_85 = 58;
   public static final int INDEX_86 = 11;
   public static final int INDEX_87 = 9;
   public static final int INDEX_88 = 2;
   public static final int INDEX_89 = 0;
   public static final int INDEX_90 = 7;
   public static final int INDEX_91 = 59;
   public static final int INDEX_92 = 12;
   public static final int INDEX_93 = 10;
   public static final int INDEX_94 = 3;
   public static final int INDEX_95 = 1;
   public static final int INDEX_96 = 0;
   public static final int INDEX_97 = 0;
   /**
    * 8 is one past the end of the eight-entry ATTRS_7, whose last value, 2130969482, sits at 7. It
    * does fit ATTRS_11, whose nine entries end at index 8 with 2130969515.
    */
   public static final int INDEX_98 = 8;
   /**
    * The rising run jumps here from 59 (INDEX_91) straight to 62. No constant in the class holds
    * 60 or 61, so positions 60 and 61 of any array are never named by one.
    */
   public static final int INDEX_99 = 62;
   public static final int INDEX_100 = 13;
   public static final int INDEX_101 = 11;
   public static final int INDEX_102 = 4;
   public static final int INDEX_103 = 2;
   public static final int INDEX_104 = 1;
   public static final int INDEX_105 = 9;
   public static final int INDEX_106 = 63;
   public static final int INDEX_107 = 14;
   public static final int INDEX_108 = 12;
   public static final int INDEX_109 = 5;
   public static final int INDEX_110 = 3;
   public static final int INDEX_111 = 2;
   public static final int INDEX_112 = 10;
   /**
    * 64 needs at least 65 entries. It fits ATTRS_66, whose 67 entries end at position 66 with
    * 2130969317, but not ATTRS_29 or any other array of 64 entries or fewer.
    */
   public static final int INDEX_113 = 64;
   public static final int INDEX_114 = 15;
   public static final int INDEX_115 = 13;
   public static final int INDEX_116 = 0;
   public static final int INDEX_117 = 4;
   public static final int INDEX_118 = 3;
   public static final int INDEX_119 = 11;
   public static final int INDEX_120 = 65;
   public static final int INDEX_121 = 16;
   public static final int INDEX_122 = 14;
   public static final int INDEX_123 = 1;
   public static final int INDEX_124 = 0;
   public static final int INDEX_125 = 6;
   public static final int INDEX_126 = 4;
   public static final int INDEX_127 = 12;
   public static final int INDEX_128 = 66;
   public static final int INDEX_129 = 17;
   public static final int INDEX_130 = 15;
   public static final int INDEX_131 = 1;
   public static final int INDEX_132 = 7;
   public static final int INDEX_133 = 5;
   public static final int INDEX_134 = 13;
   public static final int INDEX_135 = 67;
   public static final int INDEX_136 = 18;
   public static final int INDEX_137 = 16;
   public static final int INDEX_138 = 0;
   public static final int INDEX_139 = 2;
   public static final int INDEX_140 = 8;
   public static final int INDEX_141 = 0;
   public static final int INDEX_142 = 6;
   public static final int INDEX_143 = 14;
   public static final int INDEX_144 = 68;
   public static final int INDEX_145 = 19;
   public static final int INDEX_146 = 17;
   public static final int INDEX_147 = 1;
   public static final int INDEX_148 = 3;
   public static final int INDEX_149 = 9;
   public static final int INDEX_150 = 7;
   public static final int INDEX_151 = 15;
   public static final int INDEX_152 = 69;
   /**
    * Worked against the 22-entry ATTRS_18, 20 reads 2130969571. The next position, 21, is that
    * array's last and reads 2130969620.
    */
   public static final int INDEX_153 = 20;
   public static final int INDEX_154 = 18;
   public static final int INDEX_155 = 2;
   public static final int INDEX_156 = 4;
   public static final int INDEX_157 = 10;
   public static final int INDEX_158 = 8;
   public static final int INDEX_159 = 16;
   public static final int INDEX_160 = 70;
   public static final int INDEX_161 = 21;
   public static final int INDEX_162 = 19;
   public static final int INDEX_163 = 3;
   public static final int INDEX_164 = 5;
   public static final int INDEX_165 = 9;
   public static final int INDEX_166 = 17;
   /**
    * 71 is the largest value in the class and picks the 72nd element. ATTRS_132 has exactly 72
    * entries, so 71 is its last position. ATTRS_19, ATTRS_38, ATTRS_39 and ATTRS_41 are also long
    * enough, while arrays such as the 67-entry ATTRS_66 are too short.
    */
   public static final int INDEX_167 = 71;
   public static final int INDEX_168 = 20;
   public static final int INDEX_169 = 4;
   public static final int INDEX_170 = 6;
   public static final int INDEX_171 = 0;
   public static final int INDEX_172 = 10;
   public static final int INDEX_173 = 18;
   /**
    * After the run that ends at 71, values drop to 21 and a new rising run begins: 22 at
    * INDEX_181, 23 at INDEX_189, up to 41 at INDEX_317. The list is therefore not sorted by value,
    * and where a constant sits in the list says nothing about which array it serves.
    */
   public static final int INDEX_174 = 21;
   public static final int INDEX_175 = 5;
   public static final int INDEX_176 = 7;
   public static final int INDEX_177 = 1;
   public static final int INDEX_178 = 11;
   public static final int INDEX_179 = 19;
   public static final int INDEX_180 = 0;
   public static final int INDEX_181 = 22;
   public static final int INDEX_182 = 6;
   public static final int INDEX_183 = 8;
   public static final int INDEX_184 = 0;
   public static final int INDEX_185 = 2;
   public static final int INDEX_186 = 12;
   public static final int INDEX_187 = 20;
   public static final int INDEX_188 = 1;
   /**
    * 23 is the last valid position of the two 24-entry arrays: it reads 2130969466 in ATTRS_24 and
    * 2130969663 in ATTRS_34.
    */
   public static final int INDEX_189 = 23;
   public static final int INDEX_190 = 7;
   public static final int INDEX_191 = 9;
   public static final int INDEX_192 = 1;
   public static final int INDEX_193 = 3;
   public static final int INDEX_194 = 13;
   public static final int INDEX_195 = 21;
   public static final int INDEX_196 = 2;
   public static final int INDEX_197 = 0;
   public static final int INDEX_198 = 24;
   public static final int INDEX_199 = 8;
   public static final int INDEX_200 = 10;
   public static final int INDEX_201 = 4;
   public static final int INDEX_202 = 14;
   public static final int INDEX_203 = 22;
   public static final int INDEX_204 = 1;
   public static final int INDEX_205 = 25;
   public static final int INDEX_206 = 9;
   public static final int INDEX_207 = 11;
   public static final int INDEX_208 = 0;
   public static final int INDEX_209 = 5;
   public static final int INDEX_210 = 15;
   public static final int INDEX_211 = 23;
   public static final int INDEX_212 = 2;
   public static final int INDEX_213 = 26;
   public static final int INDEX_214 = 10;
   public static final int INDEX_215 = 12;
   public static final int INDEX_216 = 1;
   public static final int INDEX_217 = 6;
   public static final int INDEX_218 = 16;
   /**
    * 24 is one past the end of ATTRS_24 and ATTRS_34. It is valid for ATTRS_118, whose 25 entries
    * end with 2130969683 at position 24.
    */
   public static final int INDEX_219 = 24;
   public static final int INDEX_220 = 3;
   public static final int INDEX_221 = 27;
   public static final int INDEX_222 = 11;
   public static final int INDEX_223 = 13;
   public static final int INDEX_224 = 7;
   public static final int INDEX_225 = 17;
   public static final int INDEX_226 = 25;
   public static final int INDEX_227 = 4;
   public static final int INDEX_228 = 28;
   public static final int INDEX_229 = 12;
   public static final int INDEX_230 = 14;
   public static final int INDEX_231 = 8;
   public static final int INDEX_232 = 18;
   public static final int INDEX_233 = 26;
   public static final int INDEX_234 = 0;
   public static final int INDEX_235 = 5;
   public static final int INDEX_236 = 29;
   public static final int INDEX_237 = 15;
   public static final int INDEX_238 = 15;
   /**
    * Adjacent constants can hold the same number: INDEX_237 and INDEX_238 are both 15. Two
    * consecutive names therefore do not imply two consecutive positions.
    */
   public static final int INDEX_239 = 0;
   public static final int INDEX_240 = 9;
   public static final int INDEX_241 = 19;
   public static final int INDEX_242 = 27;
   public static final int INDEX_243 = 1;
   public static final int INDEX_244 = 6;
   public static final int INDEX_245 = 30;
   public static final int INDEX_246 = 16;
   public static final int INDEX_247 = 16;
   public static final int INDEX_248 = 1;
   public static final int INDEX_249 = 20;
   public static final int INDEX_250 = 28;
   public static final int INDEX_251 = 2;
   public static final int INDEX_252 = 7;
   public static final int INDEX_253 = 31;
   public static final int INDEX_254 = 19;
   public static final int INDEX_255 = 2;
   public static final int INDEX_256 = 21;
   /**
    * 29 equals the length of ATTRS_1, so it is out of range there, since that array's last index
    * is 28. It is valid for the 30-entry ATTRS_134, where it reads 2130969659.
    */
   public static final int INDEX_257 = 29;
   public static final int INDEX_258 = 3;
   public static final int INDEX_259 = 8;
   public static final int INDEX_260 = 32;
   public static final int INDEX_261 = 0;
   public static final int INDEX_262 = 20;
   public static final int INDEX_263 = 2;
   public static final int INDEX_264 = 22;
   public static final int INDEX_265 = 30;
   public static final int INDEX_266 = 4;
   public static final int INDEX_267 = 9;
   public static final int INDEX_268 = 33;
   public static final int INDEX_269 = 21;
   public static final int INDEX_270 = 0;
   public static final int INDEX_271 = 3;
   public static final int INDEX_272 = 23;
   public static final int INDEX_273 = 31;
   public static final int INDEX_274 = 5;
   public static final int INDEX_275 = 10;
   public static final int INDEX_276 = 34;
   public static final int INDEX_277 = 1;
   public static final int INDEX_278 = 4;
   public static final int INDEX_279 = 24;
   public static final int INDEX_280 = 32;
   public static final int INDEX_281 = 6;
   public static final int INDEX_282 = 11;
   public static final int INDEX_283 = 35;
   public static final int INDEX_284 = 0;
   public static final int INDEX_285 = 2;
   public static final int INDEX_286 = 5;
   public static final int INDEX_287 = 25;
   public static final int INDEX_288 = 33;
   public static final int INDEX_289 = 7;
   public static final int INDEX_290 = 12;
   public static final int INDEX_291 = 36;
   public static final int INDEX_292 = 1;
   public static final int INDEX_293 = 6;
   public static final int INDEX_294 = 26;
   public static final int INDEX_295 = 34;
   public static final int INDEX_296 = 8;
   public static final int INDEX_297 = 13;
   public static final int INDEX_298 = 37;
   public static final int INDEX_299 = 0;
   public static final int INDEX_300 = 2;
   public static final int INDEX_301 = 35;
   public static final int INDEX_302 = 14;
   public static final int INDEX_303 = 39;
   public static final int INDEX_304 = 1;
   public static final int INDEX_305 = 3;
   /**
    * INDEX_306 and INDEX_307 are both 0, like many other constants in the list. Each of these
    * reads the first element of whatever array it is applied to.
    */
   public static final int INDEX_306 = 0;
   public static final int INDEX_307 = 0;
   public static final int INDEX_308 = 36;
   public static final int INDEX_309 = 15;
   public static final int INDEX_310 = 40;
   public static final int INDEX_311 = 2;
   public static final int INDEX_312 = 1;
   public static final int INDEX_313 = 1;
   public static final int INDEX_314 = 37;
   public static final int INDEX_315 = 0;
   public static final int INDEX_316 = 16;
   public static final int INDEX_317 = 41;
   public static final int INDEX_318 = 1;
   public static final int INDEX_319 = 2;
   public static final int INDEX_320 = 0;
   public static final int INDEX_321 = 2;
   /**
    * Against the 42-entry ATTRS_29, 38 reads 2130969462. INDEX_329 below, at 39, reads 2130969471
    * from the same array.
    */
   public static final int INDEX_322 = 38;
   public static final int INDEX_323 = 1;
   public static final int INDEX_324 = 17;
   public static final int INDEX_325 = 2;
   public static final int INDEX_326 = 3;
   public static final int INDEX_327 = 1;
   public static final int INDEX_328 = 3;
   public static final int INDEX_329 = 39;
   public static final int INDEX_330 = 2;
   public static final int INDEX_331 = 18;
   public static final int INDEX_332 = 3;
   public static final int INDEX_333 = 4;
   public static final int INDEX_334 = 2;
   public static final int INDEX_335 = 4;
   public static final int INDEX_336 = 40;
   public static final int INDEX_337 = 19;
   public static final int INDEX_338 = 4;
   public static final int INDEX_339 = 3;
   public static final int INDEX_340 = 5;
   /**
    * The last constant repeats 41, the same value as INDEX_317. 41 needs at least 42 entries, and
    * in ATTRS_29 it addresses the final value, 2130969621.
    */
   public static final int INDEX_341 = 41;
   /**
    * Indexing is by position, not by value. This array holds 29 values, so valid indices run from
    * 0 to 28. The value 2130968960 sits at position 12 here, but at 2 in ATTRS_22, at 1 in
    * ATTRS_47 and at 4 in ATTRS_49. The final modifier fixes only the reference, not the elements.
    * Every reader shares this one array, so callers must treat it as read-only.
    */
   public static final int[] ATTRS_1 = new int[]{2130968643, 2130968650, 2130968651, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968910, 2130968928, 2130968929, 2130968960, 2130969077, 2130969085, 2130969091, 2130969092, 2130969096, 2130969109, 2130969131, 2130969247, 2130969366, 2130969413, 2130969420, 2130969421, 2130969525, 2130969529, 2130969647, 2130969661};
   /**
    * This array has one element, so only index 0 is valid, and it yields 16842931. The same value
    * also opens ATTRS_43, ATTRS_68 and ATTRS_101 at position 0.
    */
   public static final int[] ATTRS_2 = new int[]{16842931};
   public static final int[] ATTRS_3 = new int[]{16843071};
   /**
    * This array has length 0, so every INDEX constant, including those equal to 0, is out of range
    * for it, and a loop over it runs zero times. ATTRS_14 is a separate empty array: the two
    * compare unequal with == but equal with Arrays.equals.
    */
   public static final int[] ATTRS_4 = new int[0];
   public static final int[] ATTRS_5 = new int[]{2130968643, 2130968650, 2130968782, 2130969077, 2130969529, 2130969661};
   public static final int[] ATTRS_6 = new int[]{2130968987, 2130969115};
   public static final int[] ATTRS_7 = new int[]{16842994, 2130968713, 2130968716, 2130969236, 2130969237, 2130969362, 2130969474, 2130969482};
   /**
    * ATTRS_123 lists the same six values in the same order, but each field gets its own array from
    * its own initializer. Arrays.equals therefore reports them equal while == does not, and a
    * write to an element of one does not show in the other.
    */
   public static final int[] ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   public static final int[] ATTRS_9 = new int[]{16842960, 16843161};
   public static final int[] ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
   public static final int[] ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130968960, 2130968988, 2130969225, 2130969226, 2130969227, 2130969515};
   public static final int[] ATTRS_12 = new int[]{2130969506, 2130969507, 2130969511, 2130969512};
   public static final int[] ATTRS_13 = new int[]{2130969222, 2130969223, 2130969224};
   public static final int[] ATTRS_14 = new int[0];
   public static final int[] ATTRS_15 = new int[]{16843033, 2130969495, 2130969644, 2130969645};
   public static final int[] ATTRS_16 = new int[]{16843074, 2130969638, 2130969639, 2130969640};
   public static final int[] ATTRS_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   /**
    * This array has 22 entries, so positions 0 to 21 are valid. Its last four values, 2130969056,
    * 2130969065, 2130969571 and 2130969620, also appear in ATTRS_130. There, 2130969620 is at
    * position 15 instead of 21.
    */
   public static final int[] ATTRS_18 = new int[]{16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946, 2130968947, 2130968948, 2130968949, 2130968964, 2130969020, 2130969056, 2130969065, 2130969157, 2130969229, 2130969571, 2130969620};
   /**
    * This array has more than a hundred entries, so every INDEX value in the class, up to 71, is
    * in range for it. Its values ascend from start to end, so Arrays.binarySearch on it returns a
    * value's position, or a negative number when the value is absent.
    */
   public static final int[] ATTRS_19 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968617, 2130968618, 2130968619, 2130968620, 2130968635, 2130968686, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968718, 2130968719, 2130968735, 2130968746, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800, 2130968801, 2130968802, 2130968827, 2130968829, 2130968851, 2130968880, 2130968925, 2130968926, 2130968927, 2130968931, 2130968936, 2130968953, 2130968954, 2130968957, 2130968958, 2130968959, 2130969091, 2130969107, 2130969232, 2130969233, 2130969234, 2130969235, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969391, 2130969392, 2130969393, 2130969412, 2130969414, 2130969425, 2130969427, 2130969428, 2130969429, 2130969448, 2130969449, 2130969450, 2130969451, 2130969492, 2130969493, 2130969536, 2130969594, 2130969596, 2130969597, 2130969598, 2130969600, 2130969601, 2130969602, 2130969603, 2130969609, 2130969610, 2130969664, 2130969665, 2130969667, 2130969668, 2130969702, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720};
   public static final int[] ATTRS_20 = new int[]{2130968644, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130969093, 2130969094, 2130969303, 2130969372, 2130969374, 2130969700, 2130969701};
   public static final int[] ATTRS_21 = new int[]{16843065, 2130969082, 2130969110, 2130969314, 2130969467, 2130969469, 2130969676, 2130969679, 2130969684};
   public static final int[] ATTRS_22 = new int[]{2130968616, 2130968652, 2130968960, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969086, 2130969311, 2130969365, 2130969384, 2130969386, 2130969387, 2130969435};
   public static final int[] ATTRS_23 = new int[]{16843072, 2130968857, 2130969125};
   public static final int[] ATTRS_24 = new int[]{16843039, 16843040, 16843840, 2130968652, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130968684, 2130969072, 2130969252, 2130969253, 2130969254, 2130969384, 2130969386, 2130969387, 2130969390, 2130969454, 2130969462, 2130969466};
   public static final int[] ATTRS_25 = new int[]{2130968621};
   public static final int[] ATTRS_26 = new int[]{2130969424, 2130969465};
   public static final int[] ATTRS_27 = new int[]{16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968871, 2130968872, 2130968874, 2130968875, 2130968877};
   public static final int[] ATTRS_28 = new int[]{16843016, 2130968732, 2130968733, 2130968734};
   /**
    * This array has 42 entries, so positions 0 to 41 are valid. Position 7 holds 2130968738, the
    * first value after the seven smaller ones, and 42 falls one past the end.
    */
   public static final int[] ATTRS_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739, 2130968743, 2130968744, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968762, 2130968763, 2130968764, 2130968766, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968976, 2130969083, 2130969097, 2130969101, 2130969437, 2130969454, 2130969462, 2130969471, 2130969611, 2130969621};
   public static final int[] ATTRS_30 = new int[]{2130968737, 2130968758, 2130968759, 2130968760, 2130969452, 2130969483, 2130969484};
   public static final int[] ATTRS_31 = new int[]{2130969111, 2130969113, 2130969114};
   public static final int[] ATTRS_32 = new int[]{2130968771, 2130968774};
   public static final int[] ATTRS_33 = new int[]{2130968772, 2130969283, 2130969453};
   public static final int[] ATTRS_34 = new int[]{2130968786, 2130968787, 2130968788, 2130968878, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969005, 2130969067, 2130969306, 2130969442, 2130969444, 2130969516, 2130969647, 2130969649, 2130969650, 2130969657, 2130969660, 2130969663};
   public static final int[] ATTRS_35 = new int[]{2130969166, 2130969167};
   public static final int[] ATTRS_36 = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969153};
   public static final int[] ATTRS_37 = new int[]{16843015, 2130968710, 2130968720, 2130968721};
   public static final int[] ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968670, 2130968671, 2130968672, 2130968731, 2130968861, 2130968940, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969356, 2130969357, 2130969399, 2130969406, 2130969688, 2130969690, 2130969703};
   public static final int[] ATTRS_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968670, 2130968671, 2130968672, 2130968731, 2130968858, 2130968861, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969160, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969221};
   public static final int[] ATTRS_40 = new int[]{2130968863, 2130969410};
   /**
    * This array holds most of ATTRS_38's values, but inserts 16843189 and 16843190 after 16843072,
    * adds 2130968924, and leaves out 2130969703. From position 13 onward, the same value therefore
    * sits at a different index in the two arrays, so an index worked out against one cannot be
    * reused for the other.
    */
   public static final int[] ATTRS_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968670, 2130968671, 2130968672, 2130968731, 2130968861, 2130968924, 2130968940, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969356, 2130969357, 2130969399, 2130969406, 2130969688, 2130969690};
   public static final int[] ATTRS_42 = new int[]{2130969152, 2130969514};
   public static final int[] ATTRS_43 = new int[]{16842931, 2130969163, 2130969164, 2130969165, 2130969210, 2130969219, 2130969220};
   public static final int[] ATTRS_44 = new int[]{2130968634, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968911, 2130968912};
   public static final int[] ATTRS_45 = new int[]{2130968632, 2130968633, 2130968669, 2130968794, 2130968945, 2130969071, 2130969491, 2130969623};
   /**
    * This array has one element, 2130968960, at index 0. The same value appears at other positions
    * in ATTRS_1, ATTRS_22, ATTRS_47 and ATTRS_49.
    */
   public static final int[] ATTRS_46 = new int[]{2130968960};
   public static final int[] ATTRS_47 = new int[]{2130968785, 2130968960, 2130968998, 2130968999, 2130969083, 2130969471, 2130969475};
   public static final int[] ATTRS_48 = new int[]{2130968673, 2130968674};
   public static final int[] ATTRS_49 = new int[]{16842766, 2130968652, 2130968653, 2130968685, 2130968960, 2130968976, 2130969013, 2130969014, 2130969083, 2130969095, 2130969305, 2130969419, 2130969437, 2130969454, 2130969462, 2130969471, 2130969696};
   /**
    * This array is ATTRS_48 with its second value dropped. Index 0 reads 2130968673 in both
    * arrays, while index 1 is valid only for ATTRS_48.
    */
   public static final int[] ATTRS_50 = new int[]{2130968673};
   public static final int[] ATTRS_51 = new int[]{2130969142, 2130969230};
   /**
    * These seven values are consecutive, so here a position equals the value minus 2130969057; for
    * example, index 3 reads 2130969060. This does not hold for arrays with gaps, such as ATTRS_115
    * or ATTRS_129.
    */
   public static final int[] ATTRS_52 = new int[]{2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063};
   public static final int[] ATTRS_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969055, 2130969064, 2130969065, 2130969066, 2130969695};
   public static final int[] ATTRS_54 = new int[]{16843017, 16843264, 2130969069};
   public static final int[] ATTRS_55 = new int[]{16842755, 16842960, 16842961};
   /**
    * This array repeats ATTRS_55 without its middle value, 16842960. As a result, 16842961 is at
    * index 2 in ATTRS_55 but at index 1 here, and index 2 is out of range for this array.
    */
   public static final int[] ATTRS_56 = new int[]{16842755, 16842961};
   public static final int[] ATTRS_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] ATTRS_58 = new int[]{16843173, 16844052};
   public static final int[] ATTRS_59 = new int[]{2130968624, 2130968704, 2130968879, 2130968901, 2130969382, 2130969438, 2130969439, 2130969440, 2130969705};
   /**
    * These seven values also appear, in the same order, at positions 14 to 20 of ATTRS_24, but
    * here they occupy 0 to 6. For example, 2130969390 is index 6 here and index 20 there.
    */
   public static final int[] ATTRS_60 = new int[]{2130969252, 2130969253, 2130969254, 2130969384, 2130969386, 2130969387, 2130969390};
   /**
    * This array keeps 16843552 and 16843553, which ATTRS_62 and ATTRS_64 omit. As a result,
    * 16843554 is at index 3 here but at index 1 in those two arrays.
    */
   public static final int[] ATTRS_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969070, 2130969356, 2130969358, 2130969688, 2130969690};
   public static final int[] ATTRS_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969070, 2130969356, 2130969358, 2130969688, 2130969690, 2130969707, 2130969708, 2130969709, 2130969710};
   public static final int[] ATTRS_63 = new int[]{2130968903, 2130968940, 2130969070, 2130969150, 2130969358, 2130969399, 2130969401, 2130969402, 2130969403, 2130969404, 2130969485, 2130969688};
   /**
    * This array and ATTRS_62 both have 20 entries and agree up to position 15. After that, this
    * one has 2130969706 at 16, which pushes 2130969707 to 17, while ATTRS_62 has it at 16 and ends
    * with 2130969710 instead.
    */
   public static final int[] ATTRS_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969070, 2130969356, 2130969358, 2130969688, 2130969690, 2130969706, 2130969707, 2130969708, 2130969709};
   public static final int[] ATTRS_65 = new int[]{2130969070, 2130969358, 2130969359, 2130969360, 2130969375, 2130969377, 2130969378, 2130969692, 2130969693, 2130969694};
   public static final int[] ATTRS_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968670, 2130968671, 2130968672, 2130968731, 2130968861, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969304, 2130969308, 2130969313, 2130969317};
   public static final int[] ATTRS_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968929, 2130968934, 2130969309, 2130969470};
   public static final int[] ATTRS_68 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] ATTRS_69 = new int[]{2130969108, 2130969112};
   public static final int[] ATTRS_70 = new int[]{16843436, 16843437};
   public static final int[] ATTRS_71 = new int[]{2130968645, 2130968646, 2130968647, 2130968648};
   public static final int[] ATTRS_72 = new int[]{2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260};
   public static final int[] ATTRS_73 = new int[]{16843296, 16843916, 2130969478, 2130969479, 2130969480, 2130969481};
   public static final int[] ATTRS_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968889, 2130968960, 2130969096, 2130969098, 2130969099, 2130969100, 2130969102, 2130969103, 2130969437, 2130969454, 2130969462, 2130969517, 2130969518, 2130969662};
   public static final int[] ATTRS_75 = new int[]{16842766, 2130968736, 2130969452, 2130969484};
   public static final int[] ATTRS_76 = new int[]{16843277, 2130968913, 2130968914, 2130968915, 2130968916, 2130969371, 2130969426, 2130969721, 2130969722, 2130969723};
   public static final int[] ATTRS_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969123, 2130969135, 2130969136, 2130969143, 2130969144, 2130969148};
   public static final int[] ATTRS_78 = new int[]{16843237, 2130968725, 2130968738, 2130968740, 2130968741, 2130968742, 2130968743, 2130969437, 2130969454, 2130969462, 2130969508, 2130969517, 2130969518};
   public static final int[] ATTRS_79 = new int[]{16843015, 2130968710, 2130968712, 2130968714, 2130968715, 2130968720, 2130968730, 2130968745, 2130968977, 2130968984, 2130969698};
   public static final int[] ATTRS_80 = new int[]{2130969509, 2130969510};
   public static final int[] ATTRS_81 = new int[]{2130968930, 2130968932, 2130968933, 2130968935, 2130969158};
   /**
    * 2130969698 is at index 1 here, at index 0 in ATTRS_127, and at index 10, the last position,
    * in the eleven-entry ATTRS_79.
    */
   public static final int[] ATTRS_82 = new int[]{2130968720, 2130969698};
   public static final int[] ATTRS_83 = new int[]{2130969454, 2130969462};
   public static final int[] ATTRS_84 = new int[]{2130969626, 2130969627, 2130969628, 2130969680, 2130969681, 2130969682};
   public static final int[] ATTRS_85 = new int[]{16843958, 16844159, 2130969229};
   /**
    * This array matches ATTRS_85 except at index 0, where it holds 16842804 instead of 16843958.
    * Indices 1 and 2 read the same values in both arrays.
    */
   public static final int[] ATTRS_86 = new int[]{16842804, 16844159, 2130969229};
   public static final int[] ATTRS_87 = new int[]{2130968773, 2130969151};
   public static final int[] ATTRS_88 = new int[]{2130969248, 2130969250, 2130969365, 2130969526, 2130969648};
   public static final int[] ATTRS_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] ATTRS_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968623, 2130968864, 2130969102, 2130969103, 2130969373, 2130969468, 2130969670};
   public static final int[] ATTRS_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969418, 2130969519};
   public static final int[] ATTRS_92 = new int[]{2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323};
   public static final int[] ATTRS_93 = new int[]{2130968627, 2130968940, 2130969355, 2130969357, 2130969399, 2130969688};
   public static final int[] ATTRS_94 = new int[]{2130969376, 2130969379};
   public static final int[] ATTRS_95 = new int[]{2130968630, 2130968902, 2130969160, 2130969324, 2130969356, 2130969472};
   public static final int[] ATTRS_96 = new int[]{2130968917, 2130969161};
   public static final int[] ATTRS_97 = new int[]{2130969568, 2130969569, 2130969570};
   public static final int[] ATTRS_98 = new int[]{16843093, 16843097, 16843173, 2130969251, 2130969454};
   public static final int[] ATTRS_99 = new int[]{2130968652, 2130968960, 2130969121, 2130969122, 2130969127, 2130969128, 2130969132, 2130969133, 2130969134, 2130969146, 2130969147, 2130969148, 2130969156, 2130969310};
   public static final int[] ATTRS_100 = new int[]{2130969076, 2130969130, 2130969312, 2130969384, 2130969390};
   public static final int[] ATTRS_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968688, 2130968932, 2130968933, 2130968951, 2130968960, 2130969076, 2130969122, 2130969124, 2130969126, 2130969127, 2130969128, 2130969129, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969145, 2130969148, 2130969149, 2130969310, 2130969454, 2130969462, 2130969520, 2130969521, 2130969522, 2130969523, 2130969671};
   public static final int[] ATTRS_102 = new int[]{2130968770, 2130969567};
   public static final int[] ATTRS_103 = new int[]{2130968937, 2130968938, 2130968939, 2130969228, 2130969300, 2130969307, 2130969361, 2130969369, 2130969380, 2130969672, 2130969673, 2130969674};
   public static final int[] ATTRS_104 = new int[]{16843126, 16843465, 2130969381};
   public static final int[] ATTRS_105 = new int[]{2130969505};
   public static final int[] ATTRS_106 = new int[]{16842972, 16843551, 2130969199, 2130969356, 2130969703};
   public static final int[] ATTRS_107 = new int[]{2130969283};
   public static final int[] ATTRS_108 = new int[]{2130969315, 2130969699};
   public static final int[] ATTRS_109 = new int[]{2130969383, 2130969389};
   public static final int[] ATTRS_110 = new int[]{16842948, 16842987, 16842993, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969162, 2130969436, 2130969490, 2130969496};
   public static final int[] ATTRS_111 = new int[]{2130969116};
   public static final int[] ATTRS_112 = new int[]{2130968680};
   public static final int[] ATTRS_113 = new int[]{16842804, 16843087, 16843088, 2130968918, 2130968920, 2130968960, 2130969068, 2130969084, 2130969365, 2130969517, 2130969518, 2130969646};
   public static final int[] ATTRS_114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968625, 2130968626, 2130968636, 2130968775, 2130968856, 2130968919, 2130969073, 2130969076, 2130969084, 2130969104, 2130969159, 2130969422, 2130969423, 2130969445, 2130969446, 2130969447, 2130969524, 2130969533, 2130969697, 2130969704};
   /**
    * The values run consecutively except that 2130968889 is missing. As a result, 2130968890 is at
    * index 5, not 6, and the tenth and last value, 2130968894, is at index 9.
    */
   public static final int[] ATTRS_115 = new int[]{2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894};
   public static final int[] ATTRS_116 = new int[]{2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130969454, 2130969462, 2130969517, 2130969518};
   public static final int[] ATTRS_117 = new int[]{16843039, 16843040, 16843840, 2130968652, 2130968675, 2130968882, 2130969454, 2130969462};
   public static final int[] ATTRS_118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969074, 2130969075, 2130969154, 2130969155, 2130969316, 2130969624, 2130969625, 2130969629, 2130969630, 2130969631, 2130969635, 2130969636, 2130969637, 2130969641, 2130969642, 2130969643, 2130969676, 2130969677, 2130969678, 2130969683};
   public static final int[] ATTRS_119 = new int[]{2130969487, 2130969488, 2130969489};
   public static final int[] ATTRS_120 = new int[]{16843039, 2130968610, 2130968628, 2130968649, 2130968652, 2130968653, 2130968960, 2130969301, 2130969454, 2130969462};
   public static final int[] ATTRS_121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969413};
   public static final int[] ATTRS_122 = new int[]{16842960, 2130968862};
   /**
    * Any index from 0 to 5 reads the same value here as in ATTRS_8; for example, 5 gives 16843533
    * in both.
    */
   public static final int[] ATTRS_123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * This single value is at index 1 in ATTRS_9 and at index 0 in ATTRS_10. Only index 0 is valid
    * here.
    */
   public static final int[] ATTRS_124 = new int[]{16843161};
   public static final int[] ATTRS_125 = new int[]{2130968921};
   public static final int[] ATTRS_126 = new int[]{16843044, 16843045, 16843074, 2130969473, 2130969494, 2130969534, 2130969535, 2130969537, 2130969632, 2130969633, 2130969634, 2130969675, 2130969685, 2130969686};
   public static final int[] ATTRS_127 = new int[]{2130969698};
   public static final int[] ATTRS_128 = new int[]{16842754, 16842994, 16843087};
   /**
    * Here a position cannot be computed from the value. Values run consecutively from 2130969538
    * to 2130969559, at positions 0 to 21. Because 2130969560 and 2130969563 are absent, 2130969561
    * is at 22 instead of 23, and the last value, 2130969566, is at 26.
    */
   public static final int[] ATTRS_129 = new int[]{2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969561, 2130969562, 2130969564, 2130969565, 2130969566};
   public static final int[] ATTRS_130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969056, 2130969065, 2130969571, 2130969620};
   public static final int[] ATTRS_131 = new int[]{2130969615};
   /**
    * This array has 72 entries, so positions 0 to 71 are valid. The largest INDEX value, 71, reads
    * its last value, 2130969532, and anything higher would be past the end.
    */
   public static final int[] ATTRS_132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968985, 2130968986, 2130968989, 2130969078, 2130969079, 2130969080, 2130969081, 2130969087, 2130969088, 2130969089, 2130969090, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969407, 2130969408, 2130969409, 2130969415, 2130969416, 2130969417, 2130969454, 2130969462, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969530, 2130969531, 2130969532};
   public static final int[] ATTRS_133 = new int[]{16842804, 2130968974, 2130968975};
   /**
    * This array has 30 entries, with valid positions 0 to 29. Its values 2130968865 to 2130968870
    * sit at 5 to 10 here, but at 3 to 8 in ATTRS_1.
    */
   public static final int[] ATTRS_134 = new int[]{16842927, 16843072, 2130968711, 2130968783, 2130968784, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969247, 2130969249, 2130969302, 2130969310, 2130969363, 2130969364, 2130969413, 2130969525, 2130969527, 2130969528, 2130969647, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969658, 2130969659};
   public static final int[] ATTRS_135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652};
   public static final int[] ATTRS_136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
   public static final int[] ATTRS_137 = new int[]{16842960, 2130968642, 2130968859, 2130968860, 2130968955, 2130969161, 2130969353, 2130969399, 2130969497, 2130969687, 2130969689};
   /**
    * 2130968862 is at index 0 here but at index 1 in ATTRS_122, where 16842960 comes first.
    */
   public static final int[] ATTRS_138 = new int[]{2130968862, 2130969431, 2130969432, 2130969433, 2130969434};
   public static final int[] ATTRS_139 = new int[]{16842752, 16842970, 2130969385, 2130969388, 2130969622};
   public static final int[] ATTRS_140 = new int[]{16842964, 2130968652, 2130968653};
   /**
    * This array has one element, so only index 0 is valid, and it reads 16842948. The same value
    * opens ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66, where it is also at index 0.
    */
   public static final int[] ATTRS_141 = new int[]{16842948};
   /**
    * This array has three entries, so only 0, 1 and 2 are valid indices. 16842994 sits at index 1
    * here, at index 0 in ATTRS_7 and at index 1 in ATTRS_128. This is another case of one value
    * having different positions, so a position must always be worked out against the array being
    * read.
    */
   public static final int[] ATTRS_142 = new int[]{16842960, 16842994, 16842995};
}
