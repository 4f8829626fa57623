/*
 * Draws and records a gesture path over the nine nodes: touch events hit-test the shared node
 * bounds, mark nodes selected, draw segments into an off-screen bitmap and append node ids to a
 * pattern string. On finger lift the pattern goes to the callback, either compared with the
 * expected value in verify mode or passed raw in edit mode. showError repaints the recorded
 * segments in the error state and schedules ResetRunnable, which clears the pattern, the segments
 * and the node states. clearAll frees the bitmap and lists at teardown.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.telvevo.android.mm.util.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GesturePathView extends View {

    private List<GesturePoint> nodes;
    /**
     * Maps a pair of node ids that have exactly one node between them to that middle node; keys
     * are written smaller id first, as "a,b".
     */
    private Map<String, GesturePoint> nodeLinks;
    /**
     * Screen-width square bitmap holding every committed line; onDraw only copies it to the
     * screen.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private int touchX;
    private int touchY;
    private GesturePoint lastNode;
    /**
     * Committed lines between selected nodes, kept so the bitmap can be repainted without the
     * trailing line to the finger.
     */
    private List<Pair<GesturePoint, GesturePoint>> segments;
    private int[] screenSize;
    /**
     * Cleared while an error is shown, so touches are consumed but ignored until the reset runs.
     */
    private boolean enabled = true;
    private GestureCallback callback;
    private boolean isVerifyMode;
    /**
     * Node ids in selection order, e.g. a sweep across the top row gives "123"; only ResetRunnable
     * replaces it.
     */
    private StringBuilder pattern;
    /**
     * Read only in verify mode, where it is compared with the drawn pattern hashed twice with
     * Md5Util.
     */
    private String expectedPattern;

    public GesturePathView(Context context, List<GesturePoint> nodes, boolean isVerifyMode, String expectedPattern, GestureCallback callback) {
        super(context);
        screenSize = GestureUtils.getScreenSize(context);
        paint = new Paint(Paint.DITHER_FLAG);
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#ff9600"));
        paint.setAntiAlias(true);

        this.nodes = nodes;
        segments = new ArrayList<Pair<GesturePoint, GesturePoint>>();
        // Links are built after nodes is assigned because nodeById searches that list.
        buildLinks();

        this.callback = callback;
        this.isVerifyMode = isVerifyMode;
        pattern = new StringBuilder();
        this.expectedPattern = expectedPattern;
    }

    private void buildLinks() {
        nodeLinks = new HashMap<String, GesturePoint>();
        // Each entry is a pair in one line with one node between them, e.g. 1 and 3 skip 2 in the
        // top row, and 1 and 9 skip 5 on the diagonal.
        nodeLinks.put("1,3", nodeById(2));
        nodeLinks.put("1,7", nodeById(4));
        nodeLinks.put("1,9", nodeById(5));
        nodeLinks.put("2,8", nodeById(5));
        nodeLinks.put("3,7", nodeById(5));
        nodeLinks.put("3,9", nodeById(6));
        nodeLinks.put("4,6", nodeById(5));
        nodeLinks.put("7,9", nodeById(8));
    }

    /**
     * Linear search by 1-based id; returns null when no node has that id.
     */
    private GesturePoint nodeById(int id) {
        GesturePoint ret = null;
        for (GesturePoint next : nodes) {
            if (next.getIndex() == id) {
                ret = next;
                break;
            }
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (enabled) {
            // The color is restored on each event because showErrorPath leaves the paint in the
            // error color.
            paint.setColor(Color.parseColor("#ff9600"));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    // A press outside every node leaves lastNode null; the move branch then starts
                    // the path at the first node the finger enters.
                    lastNode = nodeAt(touchX, touchY);
                    if (lastNode != null) {
                        lastNode.setState(Constants.POINT_STATE_SELECTED);
                        pattern.append(lastNode.getIndex());
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    if (isVerifyMode) {
                        // The raw digits are hashed twice and must equal expectedPattern exactly
                        // for onSuccess.
                        if (expectedPattern.equals(Md5Util.md5(Md5Util.md5(pattern.toString())))) {
                            callback.onSuccess();

                        } else {
                            callback.onFailure();
                        }

                    } else {
                        // The pattern is not cleared on lift; it stays until showError schedules
                        // the reset, so the next press would append to it.
                        callback.onComplete(pattern.toString());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Clearing and repainting the committed segments erases the previous line to
                    // the finger.
                    redrawSegments();
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    GesturePoint nextNode = nodeAt(x, y);
                    // Moving over empty space before any node is reached does nothing.
                    if (lastNode == null && nextNode == null) {
                        return true;
                    }
                    if (lastNode == null) {
                        lastNode = nextNode;
                        lastNode.setState(Constants.POINT_STATE_SELECTED);
                        pattern.append(lastNode.getIndex());
                    }


                    // Only a new, unselected node is joined; staying on the current node or
                    // crossing an already selected one just draws the line to the finger.
                    if (nextNode != null && !lastNode.equals(nextNode) && Constants.POINT_STATE_SELECTED != nextNode.getState()) {
                        canvas.drawLine(
                                lastNode.getCenterX(), lastNode.getCenterY(),
                                nextNode.getCenterX(), nextNode.getCenterY(),
                                paint);
                        nextNode.setState(Constants.POINT_STATE_SELECTED);
                        // When the jump skips a node that is not yet selected, that middle node is
                        // recorded too, e.g. 1 to 3 appends "23" and two segments; if the middle
                        // is already selected only the direct segment is kept, e.g. 2, then 1,
                        // then 3 gives "213".
                        GesturePoint mid = findLinkNode(lastNode, nextNode);
                        if (mid != null && Constants.POINT_STATE_SELECTED != mid.getState()) {
                            Pair<GesturePoint, GesturePoint> head = new Pair<GesturePoint, GesturePoint>(lastNode, mid);
                            segments.add(head);
                            pattern.append(mid.getIndex());
                            Pair<GesturePoint, GesturePoint> tail = new Pair<GesturePoint, GesturePoint>(mid, nextNode);
                            segments.add(tail);
                            pattern.append(nextNode.getIndex());
                            mid.setState(Constants.POINT_STATE_SELECTED);
                            lastNode = nextNode;
                        } else {
                            Pair<GesturePoint, GesturePoint> p = new Pair<GesturePoint, GesturePoint>(lastNode, nextNode);
                            segments.add(p);
                            pattern.append(nextNode.getIndex());
                            lastNode = nextNode;
                        }
                    } else {
                        // Line to the finger position, erased on the next move by redrawSegments.
                        canvas.drawLine(
                                lastNode.getCenterX(), lastNode.getCenterY(),
                                event.getX(), event.getY(),
                                paint);
                    }
                    invalidate();
                    break;
            }
        }
        return true;
    }

    private int lineDirection(int x1, int y1, int x2, int y2) {

        int direction = 0;

        int len = (int) Math.abs(Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));

        int offset = 15;

        if (len < offset) {
            direction = Constants.POINT_STATE_SELECTED;
        } else {
            int dy = Math.abs(y2 - y1);
            int dx = Math.abs(x2 - x1);
            int off = (int) (len * 0.5);
            if (Math.abs(dy - dx) < off) {
                if (x2 > x1) {
                    direction = (y2 > y1) ? Constants.POINT_STATE_SELECTED_RIGHTDOWN : Constants.POINT_STATE_SELECTED_UPRIGHT;
                } else {
                    direction = (y2 > y1) ? Constants.POINT_STATE_SELECTED_DOWNLEFT : Constants.POINT_STATE_SELECTED_LEFTUP;
                }
            } else if (dy > off) {
                direction = (y2 > y1) ? Constants.POINT_STATE_SELECTED_DOWN : Constants.POINT_STATE_SELECTED_UP;
            } else {
                direction = (x2 > x1) ? Constants.POINT_STATE_SELECTED_RIGHT : Constants.POINT_STATE_SELECTED_LEFT;
            }
        }

        return direction;
    }

    public void showError(long delay) {

        // With a delay of 0 nothing is shown as wrong and input stays enabled; the reset just
        // clears the path on the next message loop turn.
        if (delay > 0) {
            enabled = false;
            showErrorPath();
        }

        // new Handler() binds to the calling thread's Looper, so showError must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new ResetRunnable(), delay);
    }

    final class ResetRunnable implements Runnable {

        @Override
        public void run() {

            // The null check skips the reset when clearAll ran during the delay, since clearAll
            // sets segments to null.
            if (null != segments) {
                pattern = new StringBuilder();
                segments.clear();
                redrawSegments();
                for (GesturePoint p : nodes) {
                    // Every node returns to normal, including those marked wrong by showErrorPath.
                    p.setState(Constants.POINT_STATE_NORMAL);
                }
                invalidate();
                enabled = true;
            }
        }
    }

    /**
     * Bounds are inclusive on the left and top and exclusive on the right and bottom; touches in
     * the gaps between nodes return null.
     */
    private GesturePoint nodeAt(int x, int y) {
        GesturePoint ret = null;
        for (GesturePoint node : nodes) {
            int leftX = node.getLeftX();
            int rightX = node.getRightX();
            if (x >= leftX && x < rightX) {
                int topY = node.getTopY();
                int bottomY = node.getBottomY();
                if (y >= topY && y < bottomY) {
                    ret = node;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Ordering the ids lets both directions share one key, e.g. 9 to 1 looks up "1,9" and gets
     * node 5.
     */
    private GesturePoint findLinkNode(GesturePoint one, GesturePoint other) {
        String key;
        int x = one.getIndex();
        int y = other.getIndex();
        if (x < y) {
            key = new StringBuilder().append(x).append(",").append(y).toString();
        } else {
            key = new StringBuilder().append(y).append(",").append(x).toString();
        }
        return nodeLinks.get(key);
    }

    private void redrawSegments() {
        // CLEAR mode wipes the bitmap to full transparency; drawing a transparent color in the
        // default mode would leave it unchanged.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> p : segments) {
            canvas.drawLine(
                    p.first.getCenterX(), p.first.getCenterY(),
                    p.second.getCenterX(), p.second.getCenterY(),
                    paint);
        }
    }

    private void showErrorPath() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The paint stays in this color until the next touch event restores the normal one.
        paint.setColor(Color.rgb(154, 7, 21));
        for (Pair<GesturePoint, GesturePoint> p : segments) {
            // Only nodes that belong to a segment are marked wrong, so a one-node pattern shows no
            // error marks.
            p.first.setState(Constants.POINT_STATE_WRONG);
            p.second.setState(Constants.POINT_STATE_WRONG);
            canvas.drawLine(
                    p.first.getCenterX(), p.first.getCenterY(),
                    p.second.getCenterX(), p.second.getCenterY(),
                    paint);
        }
        invalidate();
    }

    /**
     * Frees the bitmap and drops the lists, so call it only when the view is being discarded;
     * later draws or touches have no bitmap or nodes to use.
     */
    public void clearAll() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (nodes != null) {
            nodes.clear();
            nodes = null;
        }
        if (segments != null) {
            segments.clear();
            segments = null;
        }
        if (nodeLinks != null) {
            nodeLinks.clear();
            nodeLinks = null;
        }
    }

    /**
     * Edit mode gets onComplete with the raw pattern; verify mode gets exactly one of onSuccess or
     * onFailure per finger lift.
     */
    public interface GestureCallback {
        void onFailure();
        void onSuccess();
        void onComplete(String pattern);
    }
}
