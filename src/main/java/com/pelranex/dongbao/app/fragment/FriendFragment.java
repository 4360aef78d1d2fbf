/*
 * Fetches my friend list, assigns each friend a sort letter from the first character of their
 * pinyin, and sorts the list A to Z with # last. The result is shown through a UserSortAdapter
 * that shares the friends list. Every path that can change the friends ends in loadData: the first
 * show after login or logout, a delete, and an accepted request. showFriends replaces the list
 * contents in place, so the adapter keeps the same list object.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.UserSortAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.FriendsApplyActivity;
import com.pelranex.dongbao.app.activity.NewSearchFriendsActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.bean.responseBean.FriendResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiFriendServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友: my friends sorted by the first letter of their pinyin; the header opens the user search
 * and the friend requests, a tap opens the friend's page and a long press deletes the friend.
 */
public class FriendFragment extends MyBaseFragment implements View.OnClickListener {

    private ListView friendList;
    private TextView emptyText;
    /**
     * Shared with the adapter; only showFriends changes it, by clearing and refilling it rather
     * than reassigning it.
     */
    private List<UserBean> friends = new ArrayList<>();
    private UserSortAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView() {
        super.initView();
        friendList = (ListView) rootView.findViewById(R.id.friend_list);
        emptyText = (TextView) rootView.findViewById(R.id.friend_empty);
        rootView.findViewById(R.id.friend_add).setOnClickListener(this);
        rootView.findViewById(R.id.friend_apply).setOnClickListener(this);
        adapter = new UserSortAdapter(getActivity(), friends);
        friendList.setAdapter(adapter);
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the adapter, so it indexes the sorted list.
                ActivityNavigator.startUserData(adapter.getUser(position).getId(), activity);
            }
        });
        friendList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UserBean user = adapter.getUser(position);
                activity.dialogWarningShow("是否删除好友" + user.getRealname() + "?", "取消", "删除", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        deleteFriend(user);
                    }
                });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 登录、退出后重新加载
        if (needRefresh) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiFriendServer.INSTANCE.getMyFriendList(new NormalCallbackImp<FriendResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(FriendResponse data) {
                // A null response or a null list is handled like no data and shows the empty
                // state.
                showFriends(data == null || data.getList() == null ? new ArrayList<UserBean>() : data.getList());
            }

            @Override
            public void onApiLoadNoData() {
                showFriends(new ArrayList<UserBean>());
            }

            @Override
            public void onApiLoadError(String msg) {
                // On error the list currently shown is left as it was.
                ToastUtil.show(msg);
            }
        });
    }

    private void showFriends(List<UserBean> list) {
        // 按拼音首字母分组，非字母归入#并排在最后
        for (UserBean user : list) {
            // Example: "zhangsan" gives Z. "3abc" gives 3, which fails the A–Z test below and
            // becomes #. A null or empty pinyin goes straight to #.
            String letter = user.getPinying() == null || user.getPinying().isEmpty()
                    ? "#" : user.getPinying().substring(0, 1).toUpperCase();
            user.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        Collections.sort(list, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean a, UserBean b) {
                // Equal letters compare as 0, and Collections.sort is stable, so friends within
                // one letter keep the server's order.
                if (a.getSortLetters().equals(b.getSortLetters())) return 0;
                // # sorts after every letter; two different letters compare alphabetically, e.g. B
                // before K.
                if (a.getSortLetters().equals("#")) return 1;
                if (b.getSortLetters().equals("#")) return -1;
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        });
        friends.clear();
        friends.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty text shows only when the refilled list has no friends.
        emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void deleteFriend(UserBean user) {
        ApiFriendServer.INSTANCE.delFriend(user.getId(), new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                ToastUtil.show(msg);
                // After a delete the whole list is reloaded from the server instead of the row
                // being removed locally.
                loadData();
            }

            @Override
            public void onApiLoadError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_add:
                startActivity(new Intent(getActivity(), NewSearchFriendsActivity.class));
                break;
            case R.id.friend_apply:
                // Request code 0 is the one onActivityResult checks; the search screen is started
                // without expecting a result.
                startActivityForResult(new Intent(getActivity(), FriendsApplyActivity.class), 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 好友请求页返回2，同意后好友列表可能变化
        if (requestCode == 0 && resultCode == 2) {
            loadData();
        }
    }
}
