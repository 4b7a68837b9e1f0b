// Stands in for androidx.constraintlayout.widget.ConstraintSet: circle constraints (a view at a radius
// and angle from another view), applied to a ConstraintLayout by moving the views there.
package androidx.constraintlayout.widget;

import android.view.View;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConstraintSet {
    private final Map<Integer, Circle> circles = new LinkedHashMap<>();

    private static final class Circle {
        final int id;
        final int radius;
        final float angle;

        Circle(int id, int radius, float angle) {
            this.id = id;
            this.radius = radius;
            this.angle = angle;
        }
    }

    /** The stand-in layout holds no constraints of its own, so there is nothing to copy. */
    public void clone(ConstraintLayout layout) {
    }

    public void constrainCircle(int viewId, int id, int radius, float angle) {
        circles.put(viewId, new Circle(id, radius, angle));
    }

    /** Centres each view on its circle: angle 0 is straight up from the other view, clockwise. */
    public void applyTo(ConstraintLayout layout) {
        for (Map.Entry<Integer, Circle> entry : circles.entrySet()) {
            Circle circle = entry.getValue();
            View view = layout.findViewById(entry.getKey());
            View center = layout.findViewById(circle.id);
            if (view == null || center == null) {
                continue;
            }
            // Uses the views' current bounds and translation; the library sets layout params that
            // each later layout resolves.
            double angle = Math.toRadians(circle.angle);
            view.setTranslationX(center.getLeft() + center.getWidth() / 2f + circle.radius * (float) Math.sin(angle) - view.getLeft() - view.getWidth() / 2f);
            view.setTranslationY(center.getTop() + center.getHeight() / 2f - circle.radius * (float) Math.cos(angle) - view.getTop() - view.getHeight() / 2f);
        }
    }
}
