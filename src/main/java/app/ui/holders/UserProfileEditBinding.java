package app.ui.holders;

/**
 * UserProfileEdit's view binding: each field holds one view of the edit profile layout, read with a
 * cast to its view type. Merged with Material's shape builder, whose part is under unbuilt/.
 */
public final class UserProfileEditBinding {
    
    /**
     * Every field is typed Object and public, so a read with the wrong view cast fails only at run
     * time, and an unset field stays null.
     */
    public Object bottomEdge;
    
    public Object bottomLeftCorner;
    
    public Object bottomLeftTreatment;
    
    public Object bottomRightCorner;
    
    public Object bottomRightTreatment;
    
    public Object leftEdge;
    
    public Object loading;
    
    public Object topEdge;
    
    public Object topLeftCorner;
    
    public Object topLeftTreatment;
    
    public Object topRightCorner;
    
    public Object topRightTreatment;
}
