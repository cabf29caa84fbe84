package com.telbenix.meimeidu.treehole;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tree hole tests share: two members, consultations bought on the buyer's other device, the screens. */
abstract class TreeHoleBase extends AppTest {

    /** Calls the API server as another member's device would, and returns its Result. */
    JsonElement api(String path, String json) {
        return api("POST", path, json);
    }

    int buyer, wise;

    /** 小红 (ordinary, 200 in her wallet) and 李老师 (an approved wise person, good at 情感婚姻). */
    void members() {
        buyer = server.store.createMember("13900000001", "123456", "小红", 1, 0, 200);
        wise = server.store.createMember("13900000002", "123456", "李老师", 2, 4, 0, 1);
    }

    /** A consultation bought and paid from the wallet on the buyer's other device; returns its id. */
    int bought(int type, int count) {
        String order = api("TreeHole/TreeHoleCreateOrder", "{\"memberId\":" + buyer + ",\"orderCount\":" + count
                + ",\"amount\":0,\"chatType\":" + type + ",\"targetMemberId\":" + wise + "}").getAsString();
        api("Payment", "{\"Mode\":0,\"OrderId\":\"" + order + "\",\"UseWallet\":true,\"MemberId\":" + buyer + "}");
        JsonObject c = api("TreeHole/GetConsultingList", "{\"memberId\":" + buyer + ",\"consultType\":1,\"pageIndex\":1}")
                .getAsJsonArray().get(0).getAsJsonObject();
        return c.get(type == 3 ? "TextChatId" : "VoiceChatId").getAsInt();
    }

    /** The other side's chat user name in the member's first consultation. */
    String partnerHx(int member) {
        return api("TreeHole/GetConsultingList", "{\"memberId\":" + member + ",\"consultType\":1,\"pageIndex\":1}")
                .getAsJsonArray().get(0).getAsJsonObject().get("HxUserName").getAsString();
    }

    /** Signs in as the login screen does and opens the main screen that it starts. */
    MainActivity signIn(String phone) {
        signIn(phone, "123456");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    MainActivity treeTab(String phone) {
        MainActivity main = signIn(phone);
        main.findViewById(R.id.tv_tree_hole).performClick();
        return main;
    }

    /** The first row of a list on a screen. */
    static View row(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        waitFor(() -> rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }
}
