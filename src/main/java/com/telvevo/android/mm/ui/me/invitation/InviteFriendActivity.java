/*
 * Adds an always-visible toolbar action to the shared web screen that opens the current user's
 * invitee list in a second web screen.
 */
package com.telvevo.android.mm.ui.me.invitation;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class InviteFriendActivity extends CommonWebActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the only id handled below; group and order are both 0, and returning true
        // makes the menu show.
        menu.add(0, 1, 0, "邀请记录").setIcon(R.drawable.ic_friend).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other id falls through to the base web screen's handling, and only id 1 is consumed
        // here.
        if (item.getItemId() == 1) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", EndPoint.getInviteesPage(App.getUserId()));
            intent.putExtra("title", "邀请记录");
            intent.putExtra("zoom", false);
            startActivity(intent);
        } else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
