/*
 * Exercises the address list and edit screens: listing, adding from the add button, editing and
 * deleting rows, picking an address for an order, and refusing blank fields. Helpers lay out the
 * ListView at a fixed size so that row views exist, and take the add button as the last child of
 * the page layout. An edit screen is started from the list, saved, and its result is handed back
 * to the list through receiveResult with code 2000. After each change the test checks the server
 * state through User/user_address_list for uid 1.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.activity.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.LocationEntity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressJobsTest extends ShopTestCase {

    private static ListView listOf(LocationListActivity screen) {
        return (ListView) screen.findViewById(R.id.list_view);
    }

    /** The laid-out row of the index-th address (after the list's header row). */
    private static View row(LocationListActivity screen, int index) {
        ListView list = listOf(screen);
        // The list is measured and laid out at a fixed 480 by 1600 pixels, so its row children
        // exist and have positions before one is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The child index is header count plus address index minus first visible position. For
        // example, one header, index 1 and first visible 0 give child 2. Only rows currently laid
        // out can be reached.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /** The add button under the list (the rows have their own tv_edit). */
    private static View addButton(LocationListActivity screen) {
        // The first child of the content frame is the screen's root layout, and its last child is
        // taken as the add button, so this depends on the layout order.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return page.getChildAt(page.getChildCount() - 1);
    }

    private static String name(LocationListActivity screen, int index) {
        return ((TextView) row(screen, index).findViewById(R.id.tv_name)).getText().toString();
    }

    private List<LocationEntity> onServer() {
        // Fetches uid 1's address list from the server and parses the list field into
        // LocationEntity items, so tests can compare the screen with the server.
        return request("User/user_address_list", "uid", "1").getItemList("list", new LocationEntity());
    }

    /** Opens the edit screen from the list's view (the add button or a row's edit), saves, hands the result back. */
    private LocationEditActivity edit(LocationListActivity list, View button) {
        button.performClick();
        // peek leaves the intent queued, so save can later take it with getNextStartedActivity and
        // pair it with the edit screen's result.
        return start(LocationEditActivity.class, shadowOf(list).peekNextStartedActivity());
    }

    private void save(LocationListActivity list, LocationEditActivity edit) {
        // base_right_layout is the title-bar action that saves the address.
        edit.findViewById(R.id.base_right_layout).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(2000, shadowOf(edit).getResultCode());
        // The list receives the intent it started together with the edit screen's result intent,
        // as onActivityResult would.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 2000, shadowOf(edit).getResultIntent());
    }

    /** Picks province, city and county (by position) in the edit screen's region dialog. */
    private static void pickRegion(LocationEditActivity edit, int... positions) {
        edit.findViewById(R.id.layout_location).performClick();
        // The dialog's content holds a container whose first three children are the province, city
        // and county lists. They are clicked in that order, so positions needs at least three
        // entries.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int level = 0; level < 3; level++) {
            ((ListView) columns.getChildAt(level)).performItemClick(null, positions[level], positions[level]);
        }
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        login();
        LocationListActivity list = start(LocationListActivity.class);
        assertEquals("王先生", name(list, 0));

        LocationEditActivity add = edit(list, addButton(list));
        View form = add.getWindow().getDecorView();
        type(form, R.id.edit_name, "李女士");
        type(form, R.id.edit_phone, "13700137000");
        type(form, R.id.edit_address, "莫干山路1号");
        // Positions 0, 0 and 2 give the region text checked in tv_city on the next line.
        pickRegion(add, 0, 0, 2);
        assertEquals("浙江省杭州市西湖区", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        add.findViewById(R.id.tv_default).performClick();
        save(list, add);
        // The new address, marked default, is listed first both on screen and on the server, and
        // the older row loses its default marker.
        assertEquals("李女士", name(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_default).getVisibility());
        assertEquals("李女士", onServer().get(0).getName());
        assertEquals("1", onServer().get(0).getIs_default());

        // Row 1 is now the address that was there first, since the new default row moved to the
        // top.
        LocationEditActivity change = edit(list, row(list, 1).findViewById(R.id.tv_edit));
        type(change.getWindow().getDecorView(), R.id.edit_name, "王先生二");
        save(list, change);
        assertEquals("王先生二", name(list, 1));
        assertEquals("王先生二", onServer().get(1).getName());

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // HeaderViewListAdapter wraps the real adapter, whose count leaves out header and footer
        // rows, so a count of 1 shows the delete has taken effect on screen.
        waitUntil(() -> ((HeaderViewListAdapter) listOf(list).getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals(1, onServer().size());
        assertEquals("李女士", name(list, 0));
    }

    @Test
    public void openedForAnOrderATapOrANewAddressGoesBack() {
        login();
        Intent forOrder = new Intent().putExtra("type", "order");
        LocationListActivity list = start(LocationListActivity.class, forOrder);
        // List position 1 is the first address, because the header holds position 0. In order mode
        // a tap finishes the screen and returns the entity.
        listOf(list).performItemClick(row(list, 0), 1, 0);
        assertTrue(list.isFinishing());
        assertEquals(2000, shadowOf(list).getResultCode());
        assertEquals("王先生", ((LocationEntity) shadowOf(list).getResultIntent().getParcelableExtra("entity")).getName());

        LocationListActivity again = start(LocationListActivity.class, forOrder);
        LocationEditActivity add = edit(again, addButton(again));
        View form = add.getWindow().getDecorView();
        type(form, R.id.edit_name, "李女士");
        type(form, R.id.edit_phone, "13700137000");
        type(form, R.id.edit_address, "莫干山路1号");
        pickRegion(add, 0, 1, 0);
        save(again, add);
        // In order mode, saving a new address also finishes the list and returns that address.
        assertTrue(again.isFinishing());
        LocationEntity chosen = shadowOf(again).getResultIntent().getParcelableExtra("entity");
        assertEquals("李女士", chosen.getName());
        // The city field joins province, city and county names; the county comes from the entity
        // itself.
        assertEquals("浙江省宁波市" + chosen.getCountry_name(), chosen.getCity());
    }

    @Test
    public void anEmptyNamePhoneOrAddressIsRefusedBeforeAnyRequest() {
        login();
        LocationListActivity list = start(LocationListActivity.class);
        LocationEditActivity edit = edit(list, row(list, 0).findViewById(R.id.tv_edit));
        View form = edit.getWindow().getDecorView();
        server.stop();  // a request now would end in the network error toast
        // fields and hints are parallel arrays: each blank field must raise the hint at the same
        // index.
        int[] fields = {R.id.edit_name, R.id.edit_phone, R.id.edit_address};
        int[] hints = {R.string.hint_name, R.string.hint_phone, R.string.location_hint};
        for (int i = 0; i < fields.length; i++) {
            // The field's text is kept and restored after each round, so only one field is blank
            // per save tap.
            CharSequence kept = ((TextView) form.findViewById(fields[i])).getText().toString();
            type(form, fields[i], "");
            edit.findViewById(R.id.base_right_layout).performClick();
            settle();
            // The server is stopped, so seeing the hint toast rather than an error shows that the
            // blank check runs before any request.
            assertEquals(edit.getString(hints[i]), ShadowToast.getTextOfLatestToast());
            type(form, fields[i], kept.toString());
        }
        assertTrue(!edit.isFinishing());
        // No result intent was set, so nothing was saved.
        assertNull(shadowOf(edit).getResultIntent());
    }
}
