/*
 * A TextView that draws one string at a time from a list, at x position textX and centred
 * vertically, with nextText stepping through the list in a cycle. Pending what-0 messages on a
 * MarqueeHandler are cleared on detach and sent again by resume. resume also clears the paused
 * flag, which pause and detaching both set.
 */
package com.telvevo.android.mm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class MarqueeTextView extends TextView {

    static final int START_POSITION = 0;
    static final long FRAME_DELAY = 20;

    private List<String> texts = null;
    private int index = 0;

    private String currentText;

    float textWidth;

    float textX;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);    
    }

    long initialDelay;

    long switchInterval;
    
    public void setTexts(List<String> texts){
    	setTextsWithDelay(texts, 2000, 2000);
    }

    /**
     * index is not reset, so a new list is read at the current index; a failed get leaves the
     * previous text and width in place.
     */
    public void setTextsWithDelay(List<String> texts,long initialDelay,long switchInterval) {
        this.texts = texts;
        try {
            currentText = texts.get(index);
            textWidth  = getPaint().measureText(currentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.initialDelay = initialDelay;
        
        this.switchInterval = switchInterval;

    }
    

    boolean paused;
    
    public void pause(){
    	paused = true;
    }
    
    public void resume(){
    	paused = false;
    	
        // Removing message 0 first keeps repeated resume calls from queueing several messages;
        // nothing is sent while there is no text.
        if(!TextUtils.isEmpty(currentText)){
            if(handler.hasMessages(0)){
                handler.removeMessages(0);
            }
            
            handler.sendEmptyMessageDelayed(0, 100);
        }		
    }

    private Handler handler = new MarqueeHandler(this);

    @Override
    protected void onDetachedFromWindow() {
    	paused = true;
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example for the baseline below: height 40, top -30 and bottom 8 give (40-8-30)/2+30 =
        // 31, so the glyphs span 1 to 39.
        Paint.FontMetricsInt fmi = getPaint().getFontMetricsInt();

        // dy表示baseline坐标，getMeasuredHeight()表示TextView高度，fmi.bottom和fmi.top分别表示文本最底部和最高部相对于baseline的距离
        // 由于我们需要竖直居中，即(fmi.bottom+fmi.top)跟控件相等，所以我们只需要知道自己的高度，减去fmi的高度，并移动坐标即可
        int dy = (getMeasuredHeight() - fmi.bottom + fmi.top)/ 2 - fmi.top ;

        if(!TextUtils.isEmpty(currentText)){
            canvas.drawText(currentText, textX, dy, getPaint());
        }

    }


    final void nextText(){
        index++;
        // Wraps to the start: with three texts, index 2 advances to 0.
        if(index>=texts.size()){
            index = 0;
        }

        try {
            currentText = texts.get(index);
            textWidth  = getPaint().measureText(currentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getIndex(){
        return index;
    }

}
