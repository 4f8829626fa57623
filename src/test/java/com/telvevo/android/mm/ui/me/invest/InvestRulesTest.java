/*
 * Checks the guards on contract mail and download. The first test gives a bad address, a malformed
 * and a mismatched id number, and a wrong password to the mail screens, and confirms that nothing
 * reaches the outbox. The second takes the contract URL from the backend ledger, asks the download
 * endpoint for a link under two accounts' tokens, then edits the link and lets it age. The third
 * opens an investment id the backend lacks. The first two buy through helpers shared with the
 * other job tests.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.me.mail.SendEmailActivity;
import com.telvevo.android.mm.ui.tab.MeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import backend.Accounts;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules contracts rest on: mailed only after the right id number and password; a download link for the buyer only, for a while. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InvestRulesTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void mail_refusedForABadAddressIdNumberOrPassword() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000281", 102, 1000000);
        Ledger.Order order = MeJobsTest.buy(device, user, 101, 3000);
        Activity send = device.start(new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class).putExtra("id", "" + order.id));
        // This address has no domain ending, so a toast refuses it and no confirm dialog opens.
        Device.type(send, R.id.sendemail_edt, "li.si@example");
        device.tap(send, "发送");
        assertEquals("邮箱格式不正确，请重新输入", Device.popToast());
        assertNull(ShadowDialog.getLatestDialog());
        Device.type(send, R.id.sendemail_edt, "li.si@example.com");
        device.tap(send, "发送");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();

        Activity id = device.next();
        // 17 digits, one short of an 18-character id number, so the format check fails.
        Device.type(id, R.id.id_number_edt, "44030419850615123");
        device.tap(id, "确认");
        assertEquals("身份证号码格式不正确，请重新输入", Device.popToast());
        // a valid number, but not the user's
        Device.type(id, R.id.id_number_edt, "11010519491231002X");
        device.tap(id, "确认");
        assertEquals("身份证号码与账户信息不符", Device.popToast());
        // A mismatch keeps the user on the id screen, since no screen is started.
        assertNull(device.next());
        Device.type(id, R.id.id_number_edt, user.idCard);
        device.tap(id, "确认");

        Activity password = device.next();
        // A wrong password is refused and no mail is queued.
        Device.type(password, R.id.password_validate_edt, "secret2");
        device.tap(password, "下一步");
        assertEquals("密码错误", Device.popToast());
        assertTrue(device.backend.outbox.isEmpty());
    }

    @Test
    public void contractLink_forTheBuyerOnly_signed_expires() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000282", 102, 1000000);
        Ledger.Order order = MeJobsTest.buy(device, user, 101, 3000);
        Accounts.User other = device.backend.accounts.create("13800000283", "secret1");
        // The regex keeps what follows url= up to the closing brace in the contracts JSON's string
        // form.
        String contract = device.backend.ledger.contractsJson(order).toString().replaceAll(".*url=([^}]+)}.*", "$1");
        String ask = "http://test.finance.example/download_url/oss/?url=" + URLEncoder.encode(contract, "UTF-8");
        // Another account's token gets 404 for this contract.
        assertTrue(MeJobsTest.http("GET", ask, device.backend.accounts.issueToken(other), null).startsWith("404"));

        String answer = MeJobsTest.http("GET", ask, device.backend.accounts.issueToken(user), null);
        // The link is read from the url field of the JSON reply.
        String link = answer.replaceAll(".*\"url\": ?\"([^\"]+)\".*", "$1");
        assertTrue(MeJobsTest.http("GET", link, "", null).startsWith("200 %PDF-1.4"));
        // A link edited to name another file is refused with 403, so it works only for the file it
        // was issued for.
        String forged = link.replace("agreement.pdf", "agreement_m.pdf");
        assertTrue(MeJobsTest.http("GET", forged, "", null).startsWith("403"));
        // One day later the same link is refused, so it lasts less than a day.
        device.backend.advanceDays(1);
        assertTrue(MeJobsTest.http("GET", link, "", null).startsWith("403"));
    }

    @Test
    public void unknownInvestment_itsContractButtonOpensNothing() throws Exception {
        device.signIn("13700000091");
        // The backend has no investment with this id, and tapping 合同 starts no screen.
        Activity detail = device.start(new Intent(RuntimeEnvironment.getApplication(), InvestDetailActivity.class).putExtra("id", "999999"));
        device.tap(detail, "合同");
        assertNull(device.next());
    }
}
