/*
 * Follows an investor through the investment screens and the contract flow against the simulated
 * backend. The first test ages two investments so that one is repaid, checks which of the portal's
 * three tabs list each, and walks from the repaid one to its detail and on to the product. The
 * second buys a product, opens its contract as a PDF once storage permission is granted, mails it
 * through the address, id number and password screens, and fetches the mailed link. pdfText turns
 * expected text into the hex form the PDF stores, so the raw file can be searched.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.ui.tab.MeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: my investments and their detail; job 28: a contract opened as a PDF, and mailed after the id number and password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InvestJobsTest {
    @Rule
    public final Device device = new Device();

    /** Text as the PDF writes it: UCS-2 hex. */
    static String pdfText(String s) {
        // Each char becomes four uppercase hex digits, so "AB" gives 00410042; a char outside the
        // basic plane arrives as two surrogate chars and is written as two groups.
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(String.format("%04X", (int) c));
        }
        return b.toString();
    }

    @Test
    public void job27_investmentPages_detail_product() throws Exception {
        Accounts.User user = MeJobsTest.investor(device, "13800000027");
        // After 33 days the 30-day investment has been repaid while the 90-day one still accrues.
        device.backend.advanceDays(33);
        device.signIn(user);
        Activity main = PaymentJobsTest.meTab(device);
        device.tap(main.findViewById(R.id.invest_view));
        InvestPortalActivity portal = (InvestPortalActivity) device.next();
        // The three fragments are, in order, all, accruing and ended, as the asserts below show.
        View all = portal.fragments.get(0).getView(), accruing = portal.fragments.get(1).getView(), done = portal.fragments.get(2).getView();
        // waitFor lets the ended list finish loading before any list is read.
        device.waitFor(() -> Device.texts(done).contains("稳盈30天"));
        assertTrue(Device.texts(all).containsAll(java.util.Arrays.asList("稳盈30天", "已还款", "3,000元", "稳盈90天", "计息中", "2,000元")));
        assertFalse(Device.texts(accruing).contains("稳盈30天"));
        assertTrue(Device.texts(accruing).contains("稳盈90天"));
        assertFalse(Device.texts(done).contains("稳盈90天"));

        // The 已结束 tab is selected before its row is tapped.
        device.tap(portal, "已结束");
        PaymentJobsTest.tapRow(device, done, "稳盈30天");
        Activity detail = device.next();
        // 3,000 at 6.8% for 30 days: 17.00
        device.textsWith(detail, "稳盈30天", "稳盈", "6.8%", "无", "3,000 元", "到期还本付息", "17.00 元", "已还款");
        device.tap(detail, "产品详情");
        Activity product = device.next();
        assertEquals(ProductDetailActivity.class, product.getClass());
        device.textsWith(product, "稳盈30天");
    }

    @Test
    public void job28_contractOpensAsPdf_mailedAfterIdNumberAndPassword() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000028", 102, 1000000);
        Ledger.Order order = MeJobsTest.buy(device, user, 101, 3000);
        // The detail is opened straight from the order id, passed as a string extra.
        Activity detail = device.start(new Intent(RuntimeEnvironment.getApplication(), InvestDetailActivity.class).putExtra("id", "" + order.id));
        device.textsWith(detail, "稳盈30天");
        device.tap(detail, "合同");
        Activity contracts = device.next();
        PaymentJobsTest.tapRow(device, contracts, "产品认购协议");
        // The first tap finds storage permission missing and shows a toast; granting it in the
        // permission reply lets the contract open.
        assertEquals("存储文件权限已经被系统禁止", Device.popToast());
        device.answerPermissions(contracts, true);
        // The app hands the file to a viewer with a VIEW intent typed application/pdf, and the
        // file is read back from the intent's path.
        Intent view = Device.requested();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // ISO-8859-1 maps each byte to one char, so the PDF's raw bytes can be searched as a
        // string.
        String pdf = new String(Files.readAllBytes(Paths.get(view.getData().getPath())), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("/MediaBox [0 0 298 420]"));
        assertTrue(pdf.contains(pdfText("订单编号：" + order.id)) && pdf.contains(pdfText("产品名称：稳盈30天")));

        // Menu item 1 on the contract list opens the mail screen.
        shadowOf(contracts).clickMenuItem(1);
        Activity send = device.next();
        Device.type(send, R.id.sendemail_edt, "li.si@example.com");
        device.tap(send, "发送");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the address dialog leads on to the id number screen.
        device.settle();
        Activity id = device.next();
        device.textsWith(id, "*四");
        // The id number field takes input from an on-screen keyboard view, so each character of
        // the user's id card is pressed as a key.
        device.tap(id.findViewById(R.id.id_number_edt));
        KeyboardView keyboard = (KeyboardView) id.findViewById(R.id.keyboard_view);
        for (char c : user.idCard.toCharArray()) {
            PaymentJobsTest.press(keyboard, String.valueOf(c));
        }
        device.tap(id, "确认");
        Activity password = device.next();
        Device.type(password, R.id.password_validate_edt, "secret1");
        device.tap(password, "下一步");
        // The right password sends the mail and shows this dialog.
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("邮件已经发送到您的邮箱，请注意查收", ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        sent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.settle();
        // Closing the dialog goes back to the contract list with CLEAR_TOP and SINGLE_TOP, which
        // drops the mail screens stacked above it.
        Intent back = Device.requested();
        assertEquals(InvestContractListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        List<Map<String, Object>> outbox = device.backend.outbox;
        // The newest outbox entry is the one this flow queued.
        Map<String, Object> mail = outbox.get(outbox.size() - 1);
        assertEquals("mail", mail.get("kind"));
        assertEquals("li.si@example.com", mail.get("to"));
        // With (?s) the dot also matches newlines, and the greedy leading .* makes the group take
        // the last http URL in the text; with no URL the text comes back unchanged.
        String link = String.valueOf(mail.get("text")).replaceAll("(?s).*(http://\\S+).*", "$1");
        // The link is fetched with an empty token, and the reply starts with status 200 and then
        // the PDF header.
        assertTrue(MeJobsTest.http("GET", link, "", null).startsWith("200 %PDF-1.4"));
    }
}
