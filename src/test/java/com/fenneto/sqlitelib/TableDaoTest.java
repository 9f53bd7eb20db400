/*
 * Exercises the SQLite session under Robolectric with two entity types. A step row is looked up,
 * inserted, updated by id and then changed-or-added through the fluent where, sort, eq and
 * operation chain. A small annotated class checks that byte and char fields survive a write and a
 * read back, including rows with missing values. Each test opens its own named database and closes
 * the session at the end.
 */
package com.fenneto.sqlitelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.fenneto.sqlitelib.annotation.ID;
import com.fenneto.sqlitelib.annotation.TableBean;
import com.fenneto.sqlitelib.condition.ConditionMsg;
import com.fenneto.sqlitelib.config.TableNexus;
import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.TableSessionImpl;
import com.fenneto.sqlitelib.operation.Operation;
import com.oblalio.ziwansports.db.StepEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableDaoTest {

    /**
     * Start and end times are fixed, so rows differ only in user, day and history count.
     */
    private static StepEntity step(String userId, String day, float historyCount) {
        StepEntity entity = new StepEntity();
        entity.setUserId(userId);
        entity.setDay(day);
        entity.setStartTime("2024-05-01 08:00:00");
        entity.setEndTime("2024-05-01 08:00:00");
        entity.setHistoryCount(historyCount);
        return entity;
    }

    /** The step service's cycle: find today's row, insert a baseline, then update it by id. */
    @Test
    public void stepRowRoundTrip() {
        TableSessionImpl<StepEntity> session = new TableDao.Builder()
                .setDbName("xinwan_oblalio_sports_db").setVersion(2)
                .builder(RuntimeEnvironment.getApplication()).getSession(StepEntity.class);
        // Two AND conditions on user_id and day select one user's rows for a single day.
        List<ConditionMsg> today = Arrays.asList(new ConditionMsg("user_id", "u1", TableNexus.AND),
                new ConditionMsg("day", "2024-05-01", TableNexus.AND));
        // The table has no matching row yet, so findFirst returns null rather than throwing.
        assertNull(session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst());

        // A successful insert returns a positive value. Of the four rows, only the last two match
        // today's conditions.
        assertTrue(session.where().operation().insert().find(step("u2", "2024-05-01", 5f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-04-30", 7f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-05-01", 1200f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-05-01", 1300f)) > 0);

        // With ascending id, findFirst is the 1200 row, which was inserted before the 1300 row.
        StepEntity entity = session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst();
        assertEquals(1200f, entity.getHistoryCount(), 0f);
        assertEquals("u1", entity.getUserId());
        // Count and time start at 0, so they read back as 150 and 30 below.
        entity.setCount(entity.getCount() + 150f);
        entity.setTime(entity.getTime() + 30);
        entity.setHistoryCount(1350f);
        // The update is keyed by the entity's id and returns the number of rows changed, 1 here.
        assertEquals(1, session.where().sort("id", TableSort.ASCENDING)
                .eq(new ConditionMsg("id", String.valueOf(entity.getId()))).operation().update().findFirst(entity));

        StepEntity back = session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst();
        assertEquals(entity.getId(), back.getId());
        assertEquals(150f, back.getCount(), 0f);
        assertEquals(30, back.getTime());
        assertEquals(1350f, back.getHistoryCount(), 0f);
        // findLast under the same sort gives the 1300 row, which the update did not touch.
        assertEquals(1300f, session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findLast().getHistoryCount(), 0f);

        // changeOrAdd().findLast changes the last of today's rows, and an order column alone adds no ORDER BY.
        assertEquals(1, session.where().sort("id", TableSort.ASCENDING).eq(today).operation().changeOrAdd().findLast(step("u1", "2024-05-01", 1400f)));
        // Reads the day's rows through a bare Operation with a raw selection. The asserts expect
        // id order: index 0 is the updated 1350 row, and index 1 is the row changeOrAdd moved from
        // 1300 to 1400.
        List<StepEntity> rows = new Operation.OperationBuilder().setOrderBy("id").setSelection("user_id=? AND day=?")
                .setSelectionArgs(new String[]{"u1", "2024-05-01"}).build(session.getSQLiteDatabase(), StepEntity.class).query().findAll();
        assertEquals(1350f, rows.get(0).getHistoryCount(), 0f);
        assertEquals(1400f, rows.get(1).getHistoryCount(), 0f);
        session.close();
    }

    /**
     * The raw insert below targets the same table by the name given here.
     */
    @TableBean("marks")
    public static class Mark {
        @ID(increase = true)
        public long id;
        public byte level;
        public char letter;
    }

    @Test
    public void byteAndCharColumnsReadBack() {
        TableSessionImpl<Mark> session = new TableDao.Builder().setDbName("marks_db")
                .builder(RuntimeEnvironment.getApplication()).getSession(Mark.class);
        Mark mark = new Mark();
        mark.level = 7;
        mark.letter = 'x';
        session.where().operation().insert().find(mark);
        // A Mark with nothing set stores its default field values.
        session.where().operation().insert().find(new Mark());
        // Writes a row straight to the database, bypassing the session, with level NULL and letter
        // left out.
        ContentValues empty = new ContentValues();
        empty.putNull("level");
        session.getSQLiteDatabase().insert("marks", null, empty);

        List<Mark> rows = session.where().sort("id", TableSort.ASCENDING).operation().query().findAll();
        // Three rows in id order: the filled mark, the default mark and the raw row. NULL and
        // default columns both read back as 0.
        assertEquals(3, rows.size());
        assertEquals(7, rows.get(0).level);
        assertEquals('x', rows.get(0).letter);
        assertEquals(0, rows.get(1).level);
        assertEquals(0, rows.get(2).level);
        assertEquals(0, rows.get(2).letter);
        session.close();
    }
}
