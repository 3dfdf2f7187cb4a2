/*
 * Lists private-chat partners from a list of user ids, loading each row's name and gender from
 * "Users/<id>" when the row is bound. Tapping a row opens PrivateChat with that id and the name
 * shown. PrivateChatFrag owns the list, refills it and notifies this adapter.
 */
package com.melsatix.groups.Fragments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.groups.Private.PrivateChat;
import com.melsatix.groups.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class ChatUsersAdapter extends RecyclerView.Adapter<ChatUsersAdapter.MyGroupsHolder> {

    Context context;
    ArrayList<String> arrayList;

    public ChatUsersAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyGroupsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.chatlist,parent,false);
        return new MyGroupsHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyGroupsHolder holder, final int position) {

        // Each bind does a one-time read with no caching, so a row scrolled back into view reads
        // its user again.
        FirebaseDatabase.getInstance().getReference("Users").child(arrayList.get(position)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A holder may be recycled for another row before the read returns, so a result
                // whose position no longer matches is dropped. Example: a holder bound at 3 and
                // then rebound at 9 ignores the late answer for 3.
                if(holder.getAdapterPosition()!=position) return;
                final String name = snapshot.child("name").getValue().toString();
                String gender = snapshot.child("gender").getValue().toString();
                holder.name.setText(name);

                // Only "male", compared case-insensitively, gets the young icon. Every other value
                // gets the woman icon.
                if(gender.equalsIgnoreCase("male")){
                    holder.imageView.setImageResource(R.drawable.ic_young);
                }else {
                    holder.imageView.setImageResource(R.drawable.ic_woman);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    class MyGroupsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name,online;
        public MyGroupsHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            online = itemView.findViewById(R.id.online);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition() is negative while the row is removed or awaiting
                    // layout, and such clicks are ignored.
                    if(getAdapterPosition()<0) return;
                    // The name comes from the TextView, so it is the loaded name only once the
                    // user read has completed.
                    context.startActivity(new Intent(context, PrivateChat.class).putExtra("id",arrayList.get(getAdapterPosition())).putExtra("name",name.getText().toString()));

                }
            });
        }
    }
}
