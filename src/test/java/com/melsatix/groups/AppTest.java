/*
 * Runs the app end to end under Robolectric against an in-memory database. setUp loads a fixed
 * tree, as() saves an id and launches, and steps() types and taps through Launcher. read() fetches
 * a path once. Each test then checks the printed screen text, the stored data, or which activity a
 * tap opened.
 */
package com.melsatix.groups;

import static com.melsatix.groups.Launcher.launch;
import static com.melsatix.groups.Launcher.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melsatix.groups.Model.GroupsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest implements ValueEventListener {
    /**
     * Set only by onDataChange; read() relies on idle() running the posted delivery before it
     * looks at this.
     */
    Object value;

    @Before
    public void setUp() throws Exception {
        // Quoted because org.json ends an unquoted value at characters such as ':' and '/'.
        String image = "'android.resource://com.melsatix.groups/drawable/ic_young'";
        // The stored message key '-1' is a prefix of every push key ("-" plus a long number), so
        // it sorts first. Chats with a and b carry timestamps 2 and 1. Omar's gender is MALE in
        // capitals.
        FirebaseDatabase.load("{Groupz: {g1: {name: Friends, image: " + image + "}, g2: {name: Music, image: " + image + "}},"
                + " Users: {a: {name: Omar, gender: MALE}, b: {name: Sara, gender: female}, me: {name: Me, gender: male}},"
                + " PrivateChatz: {me: {a: {timestamp: 2}, b: {timestamp: 1}}}, Chatz: {Friends: {'-1': {name: Sara, id: b, msg: Hi}}}}");
    }

    static Activity as(String id) throws Exception {
        // commit() writes synchronously, so the activity launched next already sees this id; the
        // name is always "Me".
        RuntimeEnvironment.getApplication().getSharedPreferences("com.melsatix.groups", Activity.MODE_PRIVATE).edit().putString("id", id).putString("name", "Me").commit();
        return launch();
    }

    static Activity steps(Activity screen, String... steps) throws Exception {
        for (String step : steps) screen = Launcher.step(screen, step);
        return screen;
    }

    /**
     * The single-value read is posted to the main looper, so idle() must run before value is read.
     * Maps print in TreeMap key order, which is why the expected strings have sorted keys.
     */
    String read(String path) {
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(this);
        Launcher.idle();
        return String.valueOf(value);
    }

    public void onDataChange(DataSnapshot snapshot) {
        value = snapshot.getValue();
    }

    public void onCancelled(DatabaseError error) {
    }

    @Test
    public void signUpSavesTheUserOnceAndShowsTheLists() throws Exception {
        // The mobile field is left empty, so sign-up fails with the toast and nothing is saved.
        Activity main = steps(launch(), "Name=Ann", "Sign up");
        assertTrue(screen(main).endsWith("Toast: Enter your name and mobile number.\n"));
        // A fresh launch still shows the form because the failed attempt saved no id.
        assertTrue(screen(launch()).contains("Sign up"));

        // Runs on the same activity, so "Ann" is still in the name field from the first attempt.
        steps(main, "Mobile number=555", "Female", "Sign up");
        // Only four keys appear because null getter results are skipped when the model is stored.
        assertEquals("{gender=female, id=555, mobile=555, name=Ann}", read("Users/555"));
        assertTrue(screen(main).contains("Friends"));
        // A fresh launch now skips the form.
        assertTrue(screen(launch()).contains("Friends"));
    }

    @Test
    public void groupsListShowsGroupsLoadsImagesAndOpensChats() throws Exception {
        Activity main = as("me");
        // Written after launch, so the list only shows "Games" if the live listener picks up the
        // change.
        FirebaseDatabase.getInstance().getReference("Groupz").child("g3").setValue(new GroupsModel("x", "Games"));
        assertTrue(screen(main).matches("(?s).*Friends\n\\(\\d+ Online\\)\nMusic\n\\(\\d+ Online\\)\nGames\n.*"));
        // The spinner must be hidden once data has arrived.
        assertEquals(View.GONE, main.findViewById(R.id.spin_kit).getVisibility());
        ImageView image = main.findViewById(R.id.image);
        // The image loads off the main thread; this polls up to 100 times at 50 ms, idling each
        // time so the result reaches the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            Launcher.idle();
        }
        assertNotNull(image.getDrawable());
        // Tapping a group opens its chat titled with the group's name.
        assertEquals("Music", steps(main, "Music").getTitle());

        main.recreate();
        Launcher.idle();
        // With Groupz null the groups snapshot does not exist, so the relaunched list should show
        // the empty toast.
        FirebaseDatabase.getInstance().getReference("Groupz").setValue(null);
        main = as("me");
        assertTrue(screen(main).endsWith("Toast: No Groups Found.\n"));
        assertEquals(View.GONE, main.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void privateChatsListOldestFirstWithNamesAndIcons() throws Exception {
        Activity main = as("me");
        // Sara's chat (timestamp 1) lists before Omar's (timestamp 2).
        assertTrue(screen(main).contains("Online)\nSara\nOmar\n"));
        ViewGroup list = main.findViewById(R.id.chats).findViewById(R.id.recyclerView);
        ImageView icon = list.getChildAt(0).findViewById(R.id.image);
        // Row 0 is Sara, so the female icon; row 1 is Omar.
        assertEquals(R.drawable.ic_woman, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = list.getChildAt(1).findViewById(R.id.image);
        assertEquals(R.drawable.ic_young, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Activity chat = steps(main, "Omar");
        // Tapping a chat opens it with the partner's name as title and id "a" as extra.
        assertEquals("Omar a", chat.getTitle() + " " + chat.getIntent().getStringExtra("id"));
    }

    @Test
    public void groupChatSendsInOrderAndOpensPrivateChatsWithOthers() throws Exception {
        // "Message= " types a single space, which is blank after trimming, so the last Send only
        // toasts.
        Activity chat = steps(as("me"), "Friends", "Message=one", "Send", "Message=two", "Send", "Message= ", "Send");
        assertTrue(screen(chat).matches("(?s)== Friends\nSara\nHi\nMe\none\nMe\ntwo\n\\[Message:  ].*Toast: Type a message first.\n"));
        // '-1' sorts first and the two push keys follow in sending order. The back-reference \1
        // checks that deleteid equals the message's own key.
        assertTrue(read("Chatz/Friends").matches("\\{-1=.*, (-\\d+)=\\{deleteid=\\1, id=me, msg=one, name=Me, timestamp=\\d+}, -\\d+=.*msg=two.*"));
        // Tapping the user's own message starts nothing, so the same activity comes back.
        assertSame(chat, steps(chat, "one"));
        // Tapping Sara's message opens a private chat titled Sara.
        assertEquals("Sara", steps(chat, "Hi").getTitle());
    }

    @Test
    public void privateMessageShowsForBothAndListsTheChatLast() throws Exception {
        // Sending to b rewrites both PrivateChatz entries for me and b with the current time,
        // larger than Omar's 2.
        steps(as("me"), "Friends", "Hi", "Message=hello", "Send");
        // Sara, now with the newest timestamp, lists after Omar.
        assertTrue(screen(as("me")).contains("Online)\nOmar\nSara\n"));
        // User b finds "Me" because sent() also wrote PrivateChatz/b/me.
        Activity reply = steps(as("b"), "Me");
        // b reads PrivateMessagez/b_me, the same path me wrote to, so the message shows for both.
        assertTrue(screen(reply).startsWith("== Me\nMe\nhello\n"));
    }
}
