/*
 * Models one node of the gesture grid: its touch rectangle, the centre derived from it, its grid
 * index and the ImageView that draws it. setState both records the state and swaps the view's
 * background, so state and look stay in step as long as state is changed only through it. Equality
 * and hashing use just the four edges and the view, so index, state and centre never affect them.
 */
package com.telvevo.android.mm.ui.gesture;

import android.widget.ImageView;

import com.telvevo.android.mm.R;

/**
 * 触摸点对象，该类是对触摸点的一个抽象模型，可以通过该类获取这个触摸点的各种信息，如中点坐标、触摸区域等
 * 
 */
public class GesturePoint {

    /**
     * Left edge of the node's touch rectangle; the other three edges follow the same scheme.
     */
    private int leftX;

    private int rightX;

    private int topY;

    private int bottomY;

    /**
     * View whose background setState changes; it must be non-null before setState receives any
     * listed state.
     */
    private ImageView imageView;

    /**
     * Centre is set by the constructor or by the centre setters, never by the edge setters.
     */
    private int centerX;

    private int centerY;

    /**
     * Holds 0 until setState is first called; the constructor does not set the view's background.
     */
    private int state;

    /**
     * Grid position supplied by the caller; left out of equals and hashCode.
     */
    private int index;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY,
            ImageView imageView, int index) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.imageView = imageView;
        // Integer division rounds down, e.g. leftX 100 and rightX 201 give centerX 150; later
        // setLeftX or setRightX calls do not recompute it.
        centerX = (leftX + rightX) / 2;
        centerY = (topY + bottomY) / 2;
        this.index = index;
    }

    public int getLeftX() {
        return leftX;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public void setRightX(int rightX) {
        this.rightX = rightX;
    }

    public int getTopY() {
        return topY;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // NORMAL and WRONG each get their own drawable, while SELECTED and every directional
        // SELECTED_* state share the pressed drawable; an unlisted state is stored but leaves the
        // background unchanged.
        switch (state) {
            case Constants.POINT_STATE_NORMAL:
                imageView.setBackgroundResource(R.drawable.gesture_node_normal);
                break;
            case Constants.POINT_STATE_SELECTED:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_WRONG:
                imageView.setBackgroundResource(R.drawable.gesture_node_wrong);
                break;
            case Constants.POINT_STATE_SELECTED_UP:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_UPRIGHT:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_RIGHT:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_RIGHTDOWN:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_DOWN:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_DOWNLEFT:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_LEFT:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case Constants.POINT_STATE_SELECTED_LEFTUP:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            default:
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over exactly the fields compared in equals, so
        // equal points always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((imageView == null) ? 0 : imageView.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        // Views are compared with equals, and two null views count as equal.
        if (imageView == null) {
            if (other.imageView != null)
                return false;
        } else if (!imageView.equals(other.imageView))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints only the four edges, not the index, state or centre.
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY
                + ", bottomY=" + bottomY + "]";
    }

}
