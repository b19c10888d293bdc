/*
 * Holds four public integer constants, fixed at compile time and shared as static fields.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstResourceId = 2131230955;
    public static final int fourthResourceId = 2131231034;
    public static final int secondResourceId = 2131230956;
    public static final int thirdResourceId = 2131231033;
}
