/*
 * Binds GroupsModel items to rows showing a Picasso-loaded image and the group name. Tapping a row
 * opens ChatActivity with that group's name. The list is the one ChatFragment refills on each
 * database snapshot.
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

import com.melsatix.groups.Chat.ChatActivity;
import com.melsatix.groups.Model.GroupsModel;
import com.melsatix.groups.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.MyGroupsHolder> {

    Context context;
    ArrayList<GroupsModel> arrayList;

    public GroupsAdapter(Context context, ArrayList<GroupsModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyGroupsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.groups_list,parent,false);
        return new MyGroupsHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyGroupsHolder holder, final int position) {

        final GroupsModel groupsModel = arrayList.get(position);
        // Picasso loads the image asynchronously. A new into() on a recycled ImageView replaces
        // the earlier request for it.
        Picasso.get().load(groupsModel.getImage()).into(holder.imageView);
        holder.name.setText(groupsModel.getName());

        // A new Random gives a value from 0 to 9999 on each bind, so the figure changes whenever
        // the row is rebound, for example while scrolling.
        Random random = new Random();
        holder.online.setText("("+random.nextInt(10000)+" Online)");

    }

    @Override
    public int getItemCount() {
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

                    // The group name is the only extra passed to ChatActivity.
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("name",arrayList.get(getAdapterPosition()).getName()));

                }
            });
        }
    }
}
