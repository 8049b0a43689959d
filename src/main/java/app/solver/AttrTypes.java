package app.solver;

public final class AttrTypes {
    /**
     * StyleAttr's type codes 1..7 (integer, float, color, color drawable, string, boolean,
     * dimension) as switch indexes 0..6; any other code gives -1.
     */
    public static int toIndex(int type) {
        return type >= 1 && type <= 7 ? type - 1 : -1;
    }
}
