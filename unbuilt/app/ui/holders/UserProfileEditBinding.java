// The library part of app.ui.holders.UserProfileEditBinding: Material's shape-appearance builder (its
// defaults, validateShape, buildModel, on shape types that exist nowhere); nothing in the app calls it.
package app.ui.holders;

import app.maps.util.MapsUtils;

import shape.CornerDimension;
import shape.CutCorner;
import shape.EdgeShape;
import shape.FixedCornerSize;
import shape.RoundedCorner;
import shape.ShapeModel;

public final class UserProfileEditBinding {
    
    public Object rightEdge;

    /**
     * Defaults are four RoundedCorner corners, four FixedCornerSize sizes of 0 and four
     * EdgeShape(0) edges, so buildModel right after construction yields rounded corners of size 0.
     */
    public UserProfileEditBinding() {
        this.topLeftCorner = new RoundedCorner();
        this.topRightCorner = new RoundedCorner();
        this.bottomRightCorner = new RoundedCorner();
        this.bottomLeftCorner = new RoundedCorner();
        this.topEdge = new FixedCornerSize(0.0f);
        this.rightEdge = new FixedCornerSize(0.0f);
        this.bottomEdge = new FixedCornerSize(0.0f);
        this.leftEdge = new FixedCornerSize(0.0f);
        this.topLeftTreatment = new EdgeShape(0);
        this.topRightTreatment = new EdgeShape(0);
        this.bottomRightTreatment = new EdgeShape(0);
        this.bottomLeftTreatment = new EdgeShape(0);
    }

    /**
     * Checks the two corner types in turn; a null or any other type passes both tests without
     * effect.
     */
    public static void validateShape(MapsUtils cornerTreatment) {
        if(cornerTreatment instanceof RoundedCorner) {
            ((RoundedCorner) cornerTreatment).getClass();
            return;
        }
        if(cornerTreatment instanceof CutCorner) {
            ((CutCorner) cornerTreatment).getClass();
        }
    }

    /**
     * Names and roles differ: topEdge, rightEdge, bottomEdge and leftEdge feed the corner sizes
     * clockwise from top left, and the four Treatment fields feed the edges top, right, bottom,
     * left. After the int constructor every field is null; the casts accept null, so all twelve
     * parts of the model are null.
     */
    public ShapeModel buildModel() {
        ShapeModel result = new ShapeModel(0);
        result.topLeftCorner = (MapsUtils) this.topLeftCorner;
        result.topRightCorner = (MapsUtils) this.topRightCorner;
        result.bottomRightCorner = (MapsUtils) this.bottomRightCorner;
        result.bottomLeftCorner = (MapsUtils) this.bottomLeftCorner;
        result.topLeftSize = (CornerDimension) this.topEdge;
        result.topRightSize = (CornerDimension) this.rightEdge;
        result.bottomRightSize = (CornerDimension) this.bottomEdge;
        result.bottomLeftSize = (CornerDimension) this.leftEdge;
        result.topEdge = (EdgeShape) this.topLeftTreatment;
        result.rightEdge = (EdgeShape) this.topRightTreatment;
        result.bottomEdge = (EdgeShape) this.bottomRightTreatment;
        result.leftEdge = (EdgeShape) this.bottomLeftTreatment;
        return result;
    }

    // Leaves every field unset.
    public UserProfileEditBinding(int ignored) {
    }
}
