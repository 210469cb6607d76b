/*
 * Holds eleven public int tables and no logic; the only behaviour is their static initialisation.
 * Within every table the values rise strictly from first to last, and several tables share
 * entries, as noted at each.
 */
package app.attrs;

public abstract class AttrIds {

    /**
     * All six entries also appear, in the same order, within styleableGroupJ and styleableGroupK,
     * which add four more each.
     */
    public static final int[] styleableGroupA = new int[]{
            16843247,
            16843248,
            16843249,
            2130968771,
            2130969130,
            2130969131
    };

    public static final int[] styleableGroupB = new int[]{
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130968764,
            2130968765,
            2130968766,
            2130968770,
            2130968999,
            2130969036
    };

    /**
     * Its single entry is the same value as the last entry of styleableGroupD.
     */
    public static final int[] styleableGroupC = new int[]{
            2130969213
    };

    /**
     * styleableGroupE repeats the first four entries of this table, without the final one.
     */
    public static final int[] styleableGroupD = new int[]{
            16842930,
            16843256,
            2130968803,
            2130968804,
            2130969213
    };

    public static final int[] styleableGroupE = new int[]{
            16842930,
            16843256,
            2130968803,
            2130968804
    };

    /**
     * The largest table, with 36 entries. Its fourth entry equals the first entry of
     * styleableGroupI.
     */
    public static final int[] styleableGroupF = new int[]{
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
            2130968624,
            2130968626,
            2130968758,
            2130968761,
            2130968801,
            2130968802,
            2130968846,
            2130968856,
            2130968857,
            2130968874,
            2130968876,
            2130968880,
            2130969010,
            2130969028,
            2130969085,
            2130969090,
            2130969098,
            2130969129,
            2130969181,
            2130969228
    };

    public static final int[] styleableGroupG = new int[]{
            16843239,
            2130968872,
            2130969011
    };

    public static final int[] styleableGroupH = new int[]{
            16843039,
            16843040,
            2130968963,
            2130968965
    };

    public static final int[] styleableGroupI = new int[]{
            16842994,
            16843062,
            2130968619,
            2130968969,
            2130969082,
            2130969094,
            2130969212
    };

    public static final int[] styleableGroupJ = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968771,
            2130969130,
            2130969131,
            2130969138,
            2130969139
    };

    /**
     * Same ten values in the same order as styleableGroupJ, but a separate array object, so
     * writing into one leaves the other unchanged.
     */
    public static final int[] styleableGroupK = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968771,
            2130969130,
            2130969131,
            2130969138,
            2130969139
    };
}
