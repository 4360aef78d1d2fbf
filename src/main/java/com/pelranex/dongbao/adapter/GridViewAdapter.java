/*
 * Binds one of three data sources to grid cells for an AdapterView, with the integer itemType
 * choosing both the data source and the cell layout. Type 1 reads the names array, type 12 reads
 * the honors list, and every other handled type reads the members list. getCount sizes the grid
 * from the chosen source. getImageUrl builds a cell's image address by prefixing
 * ApiConfig.apiBaseUrl to a path that depends on the type. getView inflates the type's layout for
 * each new cell, caches its child views in a GridViewHolder stored as the view's tag, and then
 * fills them.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Rows for types 0, 2 to 11 and 13. getCount returns its size, which keeps positions within
     * it.
     */
    private List<MemberBean> members;
    /**
     * Relative image paths for type 1, one cell per entry. Each is appended to
     * ApiConfig.apiBaseUrl.
     */
    private String[] names;
    /**
     * Rows for type 12. getImageUrl builds a URL from their img_url, but getView draws a drawable
     * chosen by level instead of loading that URL.
     */
    private List<InfoBean> honors;

    /**
     * Stays null when the constructor gets a null Context, so getView needs a non-null context to
     * inflate a new cell.
     */
    private LayoutInflater inflater;

    // 决定条目布局与数据来源
    private int itemType = 0;

    /**
     * Reassigned on every getView call, either to a new holder or to the one tagged on the
     * recycled cell. It only describes the cell being bound in the current call.
     */
    GridViewHolder holder;

    /**
     * Holds the child views for every layout. Each type fills only the fields its layout has and
     * leaves the rest null, so the bind step for a type must only touch the fields that type set.
     */
    private static class GridViewHolder {
        TextView numberText;
        ImageView albumImage;
        CircleImageView memberAvatar;
        ImageView tagImage;
        CircleImageView avatarView;
        TextView nicknameText;
        TextView areaText;
        TextView titleText;
        ImageView picture;
    }

    /**
     * Only the source that matches type needs to be non-null. getCount checks the chosen source
     * for null before sizing it.
     */
    public GridViewAdapter(List<MemberBean> members, Context context, int type, String[] names, List<InfoBean> honors) {
        this.members = members;
        this.names = names;
        this.itemType = type;
        this.honors = honors;
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // Returns the size of the source picked by itemType. A null source or an unknown type
        // gives 0. For example, type 1 with a names array of length 4 gives 4 cells, and type 12
        // with a null honors list gives 0.
        int count = 0;
        switch (itemType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
                if (members != null) {
                    count = members.size();
                }
                break;
            case 1:
                if (names != null) {
                    count = names.length;
                }
                break;
            case 12:
                if (honors != null) {
                    count = honors.size();
                }
            default:
                break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Callers get the image URL String for the position, not the bean.
        return getImageUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Joins ApiConfig.apiBaseUrl with a relative path. Types 0, 3, 4, 6, 9, 10, 11 and 13 use the
     * avatar, types 2, 5 and 8 use img_url, type 7 uses image, type 1 uses the names entry and
     * type 12 uses the honor's img_url. For example, base B and avatar "up/a.png" give B +
     * "up/a.png". A null path is appended as the text "null", and an unknown type returns an empty
     * string. position must be below getCount.
     */
    public String getImageUrl(int position) {
        String url = "";
        switch (itemType) {
            case 0:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 1:
                url = ApiConfig.apiBaseUrl + names[position];
                break;
            case 2:
                url = ApiConfig.apiBaseUrl + members.get(position).getImg_url();
                break;
            case 3:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 4:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 5:
                url = ApiConfig.apiBaseUrl + members.get(position).getImg_url();
                break;
            case 6:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 7:
                url = ApiConfig.apiBaseUrl + members.get(position).getImage();
                break;
            case 8:
                url = ApiConfig.apiBaseUrl + members.get(position).getImg_url();
                break;
            case 9:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 10:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 11:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
                break;
            case 12:
                url = ApiConfig.apiBaseUrl + honors.get(position).img_url;
                break;
            case 13:
                url = ApiConfig.apiBaseUrl + members.get(position).getAvator();
            default:
                break;
        }

        return url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no cell to recycle. The code inflates the type's
        // layout, looks up its child views once, and tags the cell with the holder so that reused
        // cells skip findViewById.
        if (convertView == null) {
            holder = new GridViewHolder();
            // Types that share a layout bind the same ids. Types 0 and 7 use the round cell, 2 and
            // 5 the two-line cell, and 3, 6, 10 and 11 the member cell.
            switch (itemType) {
                case 0:
                case 7:
                    // With attachToRoot false, the cell gets the parent's layout params while
                    // attaching it is left to the AdapterView.
                    convertView = inflater.inflate(R.layout.gridview_item_round, parent, false);
                    holder.avatarView = (CircleImageView) convertView.findViewById(R.id.album_image);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.gridview_item, parent, false);
                    holder.albumImage = (ImageView) convertView.findViewById(R.id.album_image);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.gridview_item_two, parent, false);
                    holder.picture = (ImageView) convertView.findViewById(R.id.image);
                    holder.titleText = (TextView) convertView.findViewById(R.id.text);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.grid_member, parent, false);
                    holder.tagImage = (ImageView) convertView.findViewById(R.id.member_tag);
                    holder.numberText = (TextView) convertView.findViewById(R.id.member_number);
                    holder.nicknameText = (TextView) convertView.findViewById(R.id.member_nickname);
                    holder.memberAvatar = (CircleImageView) convertView.findViewById(R.id.member_avator);
                    holder.areaText = (TextView) convertView.findViewById(R.id.member_area);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.grid_star, parent, false);
                    holder.numberText = (TextView) convertView.findViewById(R.id.star_worth);
                    holder.nicknameText = (TextView) convertView.findViewById(R.id.star_nickname);
                    holder.memberAvatar = (CircleImageView) convertView.findViewById(R.id.star_avator);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.gridview_item_two, parent, false);
                    holder.picture = (ImageView) convertView.findViewById(R.id.image);
                    holder.titleText = (TextView) convertView.findViewById(R.id.text);
                    break;
                case 6:
                case 10:
                case 11:
                    convertView = inflater.inflate(R.layout.grid_member, parent, false);
                    holder.tagImage = (ImageView) convertView.findViewById(R.id.member_tag);
                    holder.numberText = (TextView) convertView.findViewById(R.id.member_number);
                    holder.nicknameText = (TextView) convertView.findViewById(R.id.member_nickname);
                    holder.memberAvatar = (CircleImageView) convertView.findViewById(R.id.member_avator);
                    holder.areaText = (TextView) convertView.findViewById(R.id.member_area);
                    break;
                case 8:
                    convertView = inflater.inflate(R.layout.gridview_video, parent, false);
                    // The video layout's image has id R.id.image, but it is stored in albumImage,
                    // which is the field the type 8 bind step reads.
                    holder.albumImage = (ImageView) convertView.findViewById(R.id.image);
                    break;
                case 9:
                    convertView = inflater.inflate(R.layout.gridview_items, parent, false);
                    holder.avatarView = (CircleImageView) convertView.findViewById(R.id.album_image);
                    break;
                case 12:    //荣誉榜展示
                    convertView = inflater.inflate(R.layout.ydzd_fragment_item_two_honor, parent, false);
                    holder.picture = (ImageView) convertView.findViewById(R.id.honor_img);
                    // In the honor layout, the name view goes into numberText and the level view
                    // into nicknameText. The bind step hides the first and writes a place label
                    // into the second.
                    holder.numberText = (TextView) convertView.findViewById(R.id.honor_name);
                    holder.nicknameText = (TextView) convertView.findViewById(R.id.honor_level);
                    break;
                case 13:    //管理员展示
                    convertView = inflater.inflate(R.layout.grid_admin, parent, false);
                    holder.numberText = (TextView) convertView.findViewById(R.id.position);
                    holder.nicknameText = (TextView) convertView.findViewById(R.id.realname);
                    holder.memberAvatar = (CircleImageView) convertView.findViewById(R.id.member_avator);

                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            // Because itemType never changes, the holder tagged on a recycled cell always matches
            // this type's layout.
            holder = (GridViewHolder) convertView.getTag();
        }

        // This URL is computed for every type, including 12, where it is not used.
        String avatar = getImageUrl(position);

        switch (itemType) {
            case 0:
            case 7:
            case 9:
                MyApplication.getInstance().loadImage(holder.avatarView, avatar);
                break;
            case 1:
                MyApplication.getInstance().loadImage(holder.albumImage, avatar);
                break;
            case 2:
                MyApplication.getInstance().loadImage(holder.picture, avatar);
                holder.titleText.setText(members.get(position).getName());
                break;
            case 3:
            case 11:
                MyApplication.getInstance().loadImage(holder.memberAvatar, avatar);
                // Types 3 and 11 share the member binding. Only type 3 sets the status tag.
                if (itemType == 3) {
                    // Status "2" shows a green tag and "4" a red one. Other values hide the tag.
                    if (members.get(position).getStatus() != null && members.get(position).getStatus().equals("2")) {
                        holder.tagImage.setVisibility(View.VISIBLE);
                        holder.tagImage.setImageResource(R.drawable.green_qi);
                    } else if (members.get(position).getStatus() != null && members.get(position).getStatus().equals("4")) {
                        holder.tagImage.setImageResource(R.drawable.red_qi);
                        holder.tagImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.tagImage.setVisibility(View.INVISIBLE);
                    }
                }
                holder.areaText.setText(members.get(position).getArea());
                holder.nicknameText.setText(members.get(position).getRealname());
                holder.numberText.setText(members.get(position).getNumber());
                break;
            case 4:
                MyApplication.getInstance().loadImage(holder.memberAvatar, avatar);
                holder.nicknameText.setText(members.get(position).getNickname());
                holder.numberText.setText(members.get(position).getWorth());
                break;
            case 5:
                MyApplication.getInstance().loadImage(holder.picture, avatar);
                holder.titleText.setText(members.get(position).getName());
                break;
            case 6:
                MyApplication.getInstance().loadImage(holder.memberAvatar, avatar);
                // Type 6 shows the tag on the first cell only and hides the number view.
                if (position == 0) {
                    holder.tagImage.setVisibility(View.VISIBLE);
                }
                holder.nicknameText.setText(members.get(position).getNickname());
                holder.numberText.setVisibility(View.GONE);
                break;
            case 8:
                MyApplication.getInstance().loadImage(holder.albumImage, avatar);
                break;
            case 10:
                MyApplication.getInstance().loadImage(holder.memberAvatar, avatar);
                holder.tagImage.setVisibility(View.INVISIBLE);
                holder.nicknameText.setText(members.get(position).getNickname());
                // A null number leaves the number view as it was.
                if (members.get(position).getNumber() != null) holder.numberText.setText(members.get(position).getNumber());
                break;
            case 12:
                // Level "1", "2" and "3" pick badges jb1, jb2 and jb3 with the labels champion,
                // runner-up and third place. A null level or any other value sets neither the
                // badge nor the label.
                holder.numberText.setVisibility(View.GONE);
                if (honors.get(position).level != null) {
                    if (honors.get(position).level.equals("1")) {
                        holder.picture.setImageResource(R.drawable.jb1);
                        holder.nicknameText.setText("冠军");
                    }
                    else if (honors.get(position).level.equals("2")) {
                        holder.picture.setImageResource(R.drawable.jb2);
                        holder.nicknameText.setText("亚军");
                    }
                    else if (honors.get(position).level.equals("3")){
                        holder.picture.setImageResource(R.drawable.jb3);
                       holder.nicknameText.setText("季军");
                    }
                }
                break;
            case 13:
                MyApplication.getInstance().loadImage(holder.memberAvatar, avatar);
                holder.nicknameText.setText(members.get(position).getRealname());
                // Type 13 writes the member's position text into the view held as numberText.
                holder.numberText.setText(members.get(position).getPosition());
                break;
            default:
                break;
        }

        return convertView;
    }
}
