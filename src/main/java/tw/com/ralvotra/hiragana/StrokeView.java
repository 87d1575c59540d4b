/*
 * Records finger strokes into one Path and draws it as an opaque, round-capped, anti-aliased line.
 * Each touch-down starts a new subpath in the same Path, so earlier strokes stay on screen.
 */
package tw.com.ralvotra.hiragana;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StrokeView extends View {

    public final Paint paint;
    public final Path path;
    public float strokeWidth = 16.0f;

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        path = new Path();

        // Half of 16 is 8 dp, scaled to pixels by the screen density. For example, density 3 gives
        // 24 px.
        this.strokeWidth = this.strokeWidth / 2;
        this.strokeWidth *= context.getResources().getDisplayMetrics().density;

        this.paint.setARGB(255, 166, 21, 0);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
    }

    /**
     * 描く事やる
     *
     * @param canvas 描画に対する Canvas
     */
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    /**
     * タッチイベント処理
     *
     * @param event タッチイベント
     * @return 常に true
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The raw action is compared unmasked, so secondary-pointer and cancel events fall through
        // to default and add nothing.
        switch (event.getAction()) {
            // A press starts a new subpath; a move or a release extends it.
            case MotionEvent.ACTION_DOWN:
                this.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                this.path.lineTo(x, y);
                break;
            default:
                break;
        }
        // The view redraws on every event, including ignored ones.
        invalidate();

        // Returning true for the down event makes the view keep receiving the move and up events
        // of that gesture.
        return true;
    }
}
