package vivz.scrabblesolver;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The drag shadow is a plain light-grey rectangle twice the size of the dragged view.
 */
public class MaskDragShadowBuilder extends View.DragShadowBuilder {

    /**
     * Because this is static, every builder shares one drawable, and each new builder replaces it.
     */
    private static Drawable shadow;

    public MaskDragShadowBuilder(View v) {
        super(v);
        shadow = new ColorDrawable(Color.LTGRAY);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        // Defines local variables
        int width, height;

        // Sets the drag shadow dimensions to 2x the view dimensions within the builder
        width = getView().getWidth() * 2;
        height = getView().getHeight() * 2;

        // Sets the size parameter's width and height values
        shadow.setBounds(0, 0, width, height);
        size.set(width, height);
        // The touch point is the centre of the shadow. A 40x30 view gives an 80x60 shadow held at
        // (40, 30).
        touch.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        shadow.draw(canvas);
    }
}
