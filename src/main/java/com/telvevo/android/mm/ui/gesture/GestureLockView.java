/*
 * Lays out the nine gesture nodes as a 3x3 grid of image views, with positions scaled from a
 * 720-pixel reference width, and pairs the grid with a GesturePathView that handles touch and
 * drawing. The nodes list is shared with the path view, which hit-tests against the same bounds
 * used here for layout. attachTo sizes both views to a screen-width square and adds them to the
 * parent, path view first, so the nodes are drawn over the path.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevo.android.mm.R;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends ViewGroup {

    private Context context;
    private List<GesturePoint> nodes;
    private int nodeSize;
    private int[] screenSize;
    private int nodeMargin = 5;
    private GesturePathView pathView;
    private boolean isVerifyMode;

    public GestureLockView(Context context, boolean isVerifyMode, String expectedPattern, GesturePathView.GestureCallback callback) {
        super(context);
        this.screenSize = GestureUtils.getScreenSize(context);
        this.nodeSize = screenSize[0] / 3;
        this.nodes = new ArrayList<GesturePoint>();
        this.context = context;
        this.isVerifyMode = isVerifyMode;
        createNodes();
        pathView = new GesturePathView(context, nodes, isVerifyMode, expectedPattern, callback);
    }

    private void createNodes() {
        // Positions scale with screen width, e.g. on a 1080-wide screen the ratio is 1.5, so node
        // 5 (row 1, column 1) spans 442 to 637 on both axes: (85 + 210) * 1.5 = 442, plus
        // (int)(130 * 1.5) = 195.
        double ratio = screenSize[0] / 720.0;
        // Node ids run 1 to 9 row by row, and each view is added in the same order as its
        // GesturePoint, so onLayout can pair child i with nodes.get(i).
        for (int i = 0; i < 9; i++) {
            ImageView v = new ImageView(context);
            v.setBackgroundResource(R.drawable.gesture_node_normal);
            addView(v);
            invalidate();

            int r = i / 3;
            int c = i % 3;
            int leftX = (int)((85 + 210 * c) * ratio);
            int topY = (int)((85 + 210 * r) * ratio);
            int rightX = leftX + (int)(130.0 * ratio);
            int bottomY = topY + (int)(130.0 * ratio);
            GesturePoint gp = new GesturePoint(leftX, rightX, topY, bottomY, v, i + 1);
            nodes.add(gp);
        }
    }

    @SuppressWarnings("unused")
    private void createNodesWithMargin() {
        for (int i = 0; i < 9; i++) {
            ImageView v = new ImageView(context);
            v.setBackgroundResource(R.drawable.gesture_node_normal);
            addView(v);
            invalidate();

            int r = i / 3;
            int c = i % 3;
            int leftX = c * nodeSize + nodeSize/nodeMargin;
            int topY = r * nodeSize + nodeSize/nodeMargin;
            int rightX = c * nodeSize + nodeSize - nodeSize/nodeMargin;
            int bottomY = r * nodeSize + nodeSize - nodeSize/nodeMargin;
            GesturePoint gp = new GesturePoint(leftX, rightX, topY, bottomY, v, i + 1);
            nodes.add(gp);
        }
    }

    public void attachTo(ViewGroup parent) {
        int size = screenSize[0];
        // Both views get the same square, matching the path view's screen-width bitmap, so the
        // drawn lines and hit areas line up with the node positions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        setLayoutParams(params);

        pathView.setLayoutParams(params);
        parent.addView(pathView);
        parent.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            GesturePoint gp = nodes.get(i);
            c.layout(gp.getLeftX(), gp.getTopY(), gp.getRightX(), gp.getBottomY());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured with the parent's specs, but their final bounds come from the
            // node rectangles in onLayout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void showPathError(long delay) {
        // A positive delay paints the path in the error state and blocks input until the reset
        // runs.
        pathView.showError(delay);
    }

    public void release() {
        if (pathView != null) {
            // clearAll also empties and drops the shared node list, so the clear below acts on an
            // already empty list.
            pathView.clearAll();
        }

        if (nodes != null) {
            nodes.clear();
            nodes = null;
        }
    }
}
