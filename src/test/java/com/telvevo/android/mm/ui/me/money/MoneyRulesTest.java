/*
 * Checks how the money records and asset figures follow the backend ledger. A small helper reduces
 * a records page to the set of record-kind names it shows, so the tests compare kinds rather than
 * row layout. One test splits mixed records across an all, an income and an outcome page. The
 * other buys a product and advances the backend clock in steps. At each step it re-signs in and
 * refreshes the property screen, then checks seven figures as the money moves from frozen to
 * accruing to repaid.
 */
package com.telvevo.android.mm.ui.me.money;

import android.app.Activity;
import android.content.Intent;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.tab.MeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Accounts;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;

/** The rules money records and assets rest on: income and outcome apart; an investment frozen, then accruing, then repaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MoneyRulesTest {
    @Rule
    public final Device device = new Device();

    /** The kinds of record a page of the money records shows. */
    private static Set<String> kinds(MoneyRecordActivity records, int page) {
        // Keeping only texts that equal a ledger type name drops amounts, dates and labels. The
        // set also collapses repeated rows of one kind into one entry.
        Set<String> kinds = new HashSet<>(Device.texts(records.fragments.get(page).getView()));
        kinds.retainAll(Ledger.TYPE_NAMES.values());
        return kinds;
    }

    @Test
    public void records_incomeAndOutcomeApart() throws Exception {
        // The customer starts with a balance of 1000000 in ledger units, shown as 10,000.00, so
        // ledger amounts are in hundredths.
        Accounts.User user = PaymentJobsTest.customer(device, "13800000261", 102, 1000000);
        MeJobsTest.buy(device, user, 101, 3000);
        // 100000 hundredths is the 1,000 withdrawal that appears as "- 1,000" on the outcome page.
        device.backend.ledger.record(user.id, Ledger.WITHDRAW, 100000, "提现", 0);
        device.backend.ledger.record(user.id, Ledger.RED_PACKET, 500, "现金红包", 0);
        MoneyRecordActivity records = (MoneyRecordActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), MoneyRecordActivity.class));
        // Pages fill in asynchronously, so the test waits until the outcome page (index 2) shows
        // both of its kinds.
        device.waitFor(() -> kinds(records, 2).size() == 2);
        // Page 0 holds every kind, page 1 only incoming kinds (top-up and red packet), and page 2
        // only outgoing ones (withdrawal and investment).
        assertEquals(new HashSet<>(Arrays.asList("充值", "现金红包", "提现", "投资")), kinds(records, 0));
        assertEquals(new HashSet<>(Arrays.asList("充值", "现金红包")), kinds(records, 1));
        assertEquals(new HashSet<>(Arrays.asList("提现", "投资")), kinds(records, 2));
        List<String> outcome = Device.texts(records.fragments.get(2).getView());
        // Indices 1 and 5 depend on the order Device.texts returns: the 1,000 withdrawal's amount
        // comes before the 3,000 investment's.
        assertEquals(Arrays.asList("- 1,000", "- 3,000"), Arrays.asList(outcome.get(1), outcome.get(5)));
    }

    @Test
    public void investment_frozenThenAccruingThenRepaid_asDaysPass() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000251", 102, 1000000);
        MeJobsTest.buy(device, user, 101, 3000);
        Activity property = device.start(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
        // Each id's position matches a column of every row in days.
        int[] ids = {R.id.all_tev, R.id.available_balance_tev, R.id.frozen_amount_tev, R.id.back_principal_tev,
                R.id.interest_tev, R.id.total_principal_tev, R.id.total_interest_tev};
        String[][] days = {
                {"10,000.00", "7,000.00", "3,000.00", "0.00", "0.00", "0.00", "0.00"},
                // day 11: the product starts, 3,000 × 6.8% × 30 / 360 to come
                {"10,000.00", "7,000.00", "0.00", "3,000.00", "17.00", "0.00", "0.00"},
                // day 41: repaid to the balance
                {"10,017.00", "10,017.00", "0.00", "0.00", "0.00", "3,000.00", "17.00"}};
        // The advances add up, so the checks fall on days 0, 11 and 41. Day 0 shows the 3,000
        // purchase frozen out of the 10,000 balance.
        int[] advance = {0, 11, 30};
        for (int d = 0; d < days.length; d++) {
            device.backend.advanceDays(advance[d]);
            // The user signs in again after each jump of the clock, before the pull-down refresh
            // reloads the figures.
            device.signIn(user);
            device.pullDown(property.findViewById(R.id.swipe_refresh));
            for (int i = 0; i < ids.length; i++) {
                assertEquals("day " + advance[d] + " #" + i, days[d][i], Device.texts(property.findViewById(ids[i])).get(0));
            }
        }
        List<Ledger.Transaction> all = device.backend.ledger.transactions(user.id);
        Ledger.Transaction repayment = all.get(all.size() - 1);
        assertEquals(Ledger.REPAYMENT, repayment.type);
        // 301700 hundredths is the 3,000 principal plus 17.00 interest (3,000 × 6.8% × 30 / 360 =
        // 17), paid back as the last ledger entry.
        assertEquals(301700, repayment.amount);
    }
}
