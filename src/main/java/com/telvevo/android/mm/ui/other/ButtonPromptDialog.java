/*
 * Alert dialog with a title, a message, up to three action buttons and a cancel button, built on
 * its own layout. The constructor only stores the texts, listeners and button count. The views are
 * looked up and filled in onCreate, so whatever the constructor stored is what appears.
 */
package com.telvevo.android.mm.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;

public class ButtonPromptDialog extends AlertDialog
{
    private TextView titleView;

    private TextView contentView;

    private View oneButton;

    private View twoButton;

    private View threeButton;

    private TextView oneButtonText;

    private TextView twoButtonText;

    private TextView threeButtonText;

    private View cancelButton;

    private String title;

    private String content;

    /**
     * How many of the three buttons show, counted from the first: zero or less shows none, and
     * three or more shows all.
     */
    private int buttonCount;

    private String oneText;

    private String twoText;

    private String threeText;

    private View.OnClickListener oneListener;

    private View.OnClickListener twoListener;

    private View.OnClickListener threeListener;

    /**
     * Creates a dialog window that uses the default dialog theme.
     * <p>
     * The supplied {@code context} is used to obtain the window manager and
     * base theme used to present the dialog.
     *
     * @param context the context in which the dialog should run
     */
    public ButtonPromptDialog( Activity context, String title, String content, int buttonCount, String oneText,
                               View.OnClickListener oneListener, String twoText, View.OnClickListener twoListener, String threeText,
                               View.OnClickListener threeListener )
    {
        super( context );
        this.title = title;
        this.content = content;
        this.buttonCount = buttonCount;
        this.oneText = oneText;
        this.twoText = twoText;
        this.threeText = threeText;
        this.oneListener = oneListener;
        this.twoListener = twoListener;
        this.threeListener = threeListener;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The dialog's title, content and buttons come from this layout rather than from
        // AlertDialog's built-in views, so every id looked up below must exist in it.
        setContentView( R.layout.dialog_buyprompt );
        titleView = (TextView) findViewById( R.id.title_tev );
        contentView = (TextView) findViewById( R.id.content_tev );

        oneButton = findViewById( R.id.one_btn );
        twoButton = findViewById( R.id.two_btn );
        threeButton = findViewById( R.id.three_btn );

        oneButtonText = (TextView) findViewById( R.id.one_tev );
        twoButtonText = (TextView) findViewById( R.id.two_tev );
        threeButtonText = (TextView) findViewById( R.id.three_tev );

        cancelButton = findViewById( R.id.cancel_btn );

        titleView.setText( this.title );
        contentView.setText( this.content );
        oneButtonText.setText( this.oneText );
        twoButtonText.setText( this.twoText );
        threeButtonText.setText( this.threeText );

        // Texts and listeners go onto all three buttons whether or not they end up visible, so
        // callers may pass null for both on an unused button.
        oneButton.setOnClickListener( this.oneListener );
        twoButton.setOnClickListener( this.twoListener );
        threeButton.setOnClickListener( this.threeListener );

        // The cancel button always just dismisses this dialog and takes no caller-supplied
        // listener.
        cancelButton.setOnClickListener( new DismissClickListener( this ) );

        // Every button starts hidden and the checks below reveal a prefix. For example,
        // buttonCount 2 passes the first two checks and fails the third, so the first two buttons
        // show and the third stays hidden.
        oneButton.setVisibility( View.GONE );
        twoButton.setVisibility( View.GONE );
        threeButton.setVisibility( View.GONE );

        if ( this.buttonCount > 0 )
        {
            oneButton.setVisibility( View.VISIBLE );
        }

        if ( this.buttonCount > 1 )
        {
            twoButton.setVisibility( View.VISIBLE );
        }

        if ( this.buttonCount > 2 )
        {
            threeButton.setVisibility( View.VISIBLE );
        }
    }
}
