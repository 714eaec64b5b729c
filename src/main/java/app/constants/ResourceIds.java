package app.constants;

public abstract class ResourceIds {
    public static final int RESOURCE_ID;

    static {
        // Assigned in a static block rather than at the declaration, so this is not a compile-time
        // constant and other classes read the field instead of copying the value in.
        RESOURCE_ID = 2131951999;
    }
}
