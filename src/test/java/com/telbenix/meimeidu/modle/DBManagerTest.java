package com.telbenix.meimeidu.modle;

import com.telbenix.meimeidu.commont.DBTableData;
import com.telbenix.meimeidu.modle.modlebean.QuestionDraft;
import com.telbenix.meimeidu.modle.modlebean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager open() {
        return new DBManager(RuntimeEnvironment.getApplication(), DBTableData.TABLE_NAME, DBTableData.VERSION);
    }

    @Test
    public void theStoredUserSurvivesARestartUntilDeleted() {
        User user = new User();
        user.setMemberId(7);
        user.setToken("t7");
        user.setNickName("小明");
        user.setIdentityType(2);
        user.setHxUserName("hx7");
        DBManager db = open();
        db.insertUserData(user);
        db.closeDataBase();

        db = open();
        User stored = db.selectUserData();
        assertEquals(7, stored.getMemberId());
        assertEquals("t7", stored.getToken());
        assertEquals("小明", stored.getNickName());
        assertEquals(2, stored.getIdentityType());
        assertEquals("hx7", stored.getHxUserName());
        db.deleteUserData(7, "t7");
        assertNull(db.selectUserData());
    }

    @Test
    public void aQuestionDraftIsStoredAndReadBack() {
        DBManager db = open();
        db.insertQuestionDraftData(7, new QuestionDraft("标题五个字", "描述", "2026-12-17"));
        QuestionDraft draft = db.selectQuestionDraftData(7);
        assertEquals("标题五个字", draft.getQuestionTitle());
        assertEquals("描述", draft.getDescriptionContent());
        assertNull(db.selectQuestionDraftData(8));
    }
}
