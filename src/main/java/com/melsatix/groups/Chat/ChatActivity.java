/*
 * Shows a live list of chat messages from the database and lets the user send new ones. onCreate
 * reads the saved name and id from the app's shared preferences, then asks messages() for the
 * database path, so a subclass can move the chat elsewhere. It binds arrayList to the ListView and
 * rebuilds the list on every change. A send pushes a ChatModel under that path and then calls the
 * sent() hook.
 */
package com.melsatix.groups.Chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melsatix.groups.Model.ChatModel;
import com.melsatix.groups.Private.PrivateChat;
import com.melsatix.groups.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * A group's chat, kept under Chatz/<group name>. Tapping another user's message opens a private chat.
 */
public class ChatActivity extends FragmentActivity {

    /**
     * The saved user's id, or "noid" when none is saved; protected because PrivateChat's
     * messages() and sent() build paths from it.
     */
    protected String id;
    DatabaseReference reference;
    /**
     * One map per stored message, keyed by its stored field names. The adapter and the click
     * handler share this list, so a tapped position indexes the same message.
     */
    ArrayList<Map<String, Object>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle(getIntent().getStringExtra("name"));

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        final String name = sharedPreferences.getString("name", "");
        // Must be assigned before messages() runs on the next line, because PrivateChat's override
        // reads id to pick its path.
        id = sharedPreferences.getString("id", "noid");
        reference = messages();

        final ListView listView = findViewById(R.id.list);
        listView.setAdapter(new SimpleAdapter(this, arrayList, android.R.layout.simple_list_item_2,
                new String[]{"name", "msg"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener((parent, view, position, rowId) -> {
            Map<String, Object> message = arrayList.get(position);
            // Tapping the user's own messages does nothing; any other sender's id and name go to
            // the private chat.
            if (!id.equals(message.get("id"))) {
                startActivity(new Intent(this, PrivateChat.class).putExtra("id", (String) message.get("id")).putExtra("name", (String) message.get("name")));
            }
        });

        reference.addValueEventListener(new ValueEventListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every change delivers the whole node, so the list is rebuilt from scratch;
                // without the clear, each update would append duplicates.
                arrayList.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Each child must itself be a map for this cast.
                    arrayList.add((Map<String, Object>) ds.getValue());
                }
                ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        final EditText editText = findViewById(R.id.msg);
        findViewById(R.id.send).setOnClickListener(v -> {
            // Only the trimmed text must be non-empty. The message stored below is untrimmed, so "
            // hi " keeps its spaces.
            if (editText.getText().toString().trim().isEmpty()) {
                TastyToast.makeText(this, "Type a message first.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                return;
            }
            // The push key is passed into the model as well, so each message records its own key.
            DatabaseReference message = reference.push();
            // Taken once so the stored message and sent() get the same time.
            long timestamp = System.currentTimeMillis();
            message.setValue(new ChatModel(name, editText.getText().toString(), message.getKey(), id, String.valueOf(timestamp)));
            sent(timestamp);
            editText.setText("");
        });
    }

    /**
     * Called once from onCreate after id is set; the group's path comes from the "name" extra,
     * which is also the title.
     */
    protected DatabaseReference messages() {
        return FirebaseDatabase.getInstance().getReference("Chatz").child(getIntent().getStringExtra("name"));
    }

    /** PrivateChat also writes here where both users' chat lists find the chat. */
    protected void sent(long timestamp) {
    }
}
