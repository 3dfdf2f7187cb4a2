/*
 * Reuses ChatActivity's screen for two people by changing where messages are kept and what a send
 * also records.
 */
package com.melsatix.groups.Private;

import com.melsatix.groups.Chat.ChatActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * A chat between the saved user and the user it is started with. Both read the same messages.
 */
public class PrivateChat extends ChatActivity {

    @Override
    protected DatabaseReference messages() {
        // The pair of ids is joined in sorted order, so both users reach one path: for ids "me"
        // and "a", "me".compareTo("a") > 0 gives "a_me" from either side.
        String partner = getIntent().getStringExtra("id");
        return FirebaseDatabase.getInstance().getReference("PrivateMessagez")
                .child(id.compareTo(partner) < 0 ? id + "_" + partner : partner + "_" + id);
    }

    @Override
    protected void sent(long timestamp) {
        String partner = getIntent().getStringExtra("id");
        DatabaseReference chats = FirebaseDatabase.getInstance().getReference("PrivateChatz");
        // Written in both directions so each user has an entry under the other's id, holding the
        // time of the latest message.
        chats.child(id).child(partner).child("timestamp").setValue(timestamp);
        chats.child(partner).child(id).child("timestamp").setValue(timestamp);
    }
}
