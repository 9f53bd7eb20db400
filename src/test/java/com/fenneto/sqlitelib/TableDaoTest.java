package com.fenneto.sqlitelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenneto.sqlitelib.condition.ConditionMsg;
import com.fenneto.sqlitelib.config.TableNexus;
import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.TableSessionImpl;
import com.oblalio.ziwansports.db.StepEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableDaoTest {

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
        List<ConditionMsg> today = Arrays.asList(new ConditionMsg("user_id", "u1", TableNexus.AND),
                new ConditionMsg("day", "2024-05-01", TableNexus.AND));
        assertNull(session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst());

        assertTrue(session.where().operation().insert().find(step("u2", "2024-05-01", 5f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-04-30", 7f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-05-01", 1200f)) > 0);
        assertTrue(session.where().operation().insert().find(step("u1", "2024-05-01", 1300f)) > 0);

        StepEntity entity = session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst();
        assertEquals(1200f, entity.getHistoryCount(), 0f);
        assertEquals("u1", entity.getUserId());
        entity.setCount(entity.getCount() + 150f);
        entity.setTime(entity.getTime() + 30);
        entity.setHistoryCount(1350f);
        assertEquals(1, session.where().sort("id", TableSort.ASCENDING)
                .eq(new ConditionMsg("id", String.valueOf(entity.getId()))).operation().update().findFirst(entity));

        StepEntity back = session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findFirst();
        assertEquals(entity.getId(), back.getId());
        assertEquals(150f, back.getCount(), 0f);
        assertEquals(30, back.getTime());
        assertEquals(1350f, back.getHistoryCount(), 0f);
        assertEquals(1300f, session.where().sort("id", TableSort.ASCENDING).eq(today).operation().query().findLast().getHistoryCount(), 0f);
        session.close();
    }
}
