/*
 * Checks that DBManager stores and reads back a signed-in user record and four kinds of draft:
 * question, answer, follow-up and follow-up reply. A draft's key is the member id, plus further
 * ids for the last three kinds. Every test opens its own manager through open(). The first test
 * closes and reopens one to show that the user row comes back from storage. The others check that
 * reads and updates touch only the row their keys select.
 */
package com.telbenix.meimeidu.modle;

import com.telbenix.meimeidu.commont.DBTableData;
import com.telbenix.meimeidu.modle.modlebean.AnswerDraft;
import com.telbenix.meimeidu.modle.modlebean.QuestionDraft;
import com.telbenix.meimeidu.modle.modlebean.SurnameDraft;
import com.telbenix.meimeidu.modle.modlebean.SurnameReplyDraft;
import com.telbenix.meimeidu.modle.modlebean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Builds a new manager on each call, over the application context, with the table name and
     * version from DBTableData. A second call after closeDataBase therefore reads what the first
     * one wrote, not state held in the old instance.
     */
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
        // Closing before reopening means the values checked below must come from the database
        // itself.
        db.closeDataBase();

        db = open();
        User stored = db.selectUserData();
        assertEquals(7, stored.getMemberId());
        assertEquals("t7", stored.getToken());
        assertEquals("小明", stored.getNickName());
        assertEquals(2, stored.getIdentityType());
        assertEquals("hx7", stored.getHxUserName());
        // Deletion takes both the member id and the token that were stored; afterwards
        // selectUserData has no row to return and gives null.
        db.deleteUserData(7, "t7");
        assertNull(db.selectUserData());
    }

    @Test
    public void aQuestionDraftIsStoredAndReadBack() {
        DBManager db = open();
        // Drafts are stored per member: member 7 gets one here and member 8 gets none, so reading
        // member 8's gives null.
        db.insertQuestionDraftData(7, new QuestionDraft("标题五个字", "描述", "2026-12-17"));
        QuestionDraft draft = db.selectQuestionDraftData(7);
        assertEquals("标题五个字", draft.getQuestionTitle());
        assertEquals("描述", draft.getDescriptionContent());
        assertNull(db.selectQuestionDraftData(8));
    }

    /** Updating one member's draft leaves the other member's draft as it was; a reply draft is read by its own reply id. */
    @Test
    public void updatingADraftKeepsTheOthers() {
        DBManager db = open();
        // Gives members 7 and 8 one draft of each kind, with ids derived as member * 10 (70 and
        // 80) and reply id 1. Each content ends in the member's number, so the checks below can
        // tell which row they read.
        for (int member = 7; member <= 8; member++) {
            AnswerDraft answer = new AnswerDraft(member * 10, "回答" + member, "2026-12-17");
            answer.setMemberId(member);
            db.insertAnswerDraftData(member, answer);
            db.insertSurnameDraftData(member, new SurnameDraft(member * 10, "追问" + member, "2026-12-17"));
            db.insertSurnameReplyDraftData(member, new SurnameReplyDraft(member * 10, 1, "回复" + member, "2026-12-17"));
            db.insertQuestionDraftData(member, new QuestionDraft("标题" + member, "描述", "2026-12-17"));
        }
        AnswerDraft answer = new AnswerDraft(70, "回答改", "2026-12-18");
        answer.setMemberId(7);
        // Only member 7's rows are updated, each under the same keys it was inserted with and with
        // new content; member 8's must stay as inserted.
        db.updateAnswerDraftData(7, answer);
        db.updateSurnameDraftData(7, new SurnameDraft(70, "追问改", "2026-12-18"));
        db.updateSurnameReplyDraftData(7, new SurnameReplyDraft(70, 1, "回复改", "2026-12-18"));
        db.updateQuestionDraftData(7, new QuestionDraft("标题改", "描述", "2026-12-18"));

        assertEquals("回答改", db.selectAnswerDraftData(7, 70).getAnswerContent());
        assertEquals("回答8", db.selectAnswerDraftData(8, 80).getAnswerContent());
        assertEquals("追问改", db.selectSurnameDraftData(7, 70).getSurnameContent());
        assertEquals("追问8", db.selectSurnameDraftData(8, 80).getSurnameContent());
        assertEquals("回复改", db.selectSurnameReplyDraftData(7, 70, 1).getReplyContent());
        assertEquals("回复8", db.selectSurnameReplyDraftData(8, 80, 1).getReplyContent());
        assertNull(db.selectSurnameReplyDraftData(8, 80, 2)); // the draft of reply 1 is not reply 2's
        assertEquals("标题改", db.selectQuestionDraftData(7).getQuestionTitle());
        assertEquals("标题8", db.selectQuestionDraftData(8).getQuestionTitle());
    }
}
