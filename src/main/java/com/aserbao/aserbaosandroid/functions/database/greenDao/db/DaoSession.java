/*
 * Holds one AudioDao per session, bound to a session-local copy of the config that DaoMaster
 * passes in through daoConfigMap.
 */
package com.aserbao.aserbaosandroid.functions.database.greenDao.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig audioDaoConfig;
    private final AudioDao audioDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone gives this session its own identity scope instead of the master's shared
        // config. If AudioDao was never registered, get returns null and this line throws.
        audioDaoConfig = daoConfigMap.get(AudioDao.class).clone();
        audioDaoConfig.initIdentityScope(type);
        audioDao = new AudioDao(audioDaoConfig, this);
        registerDao(com.cyretor.security_guard_android.entity.data.Audio.class, audioDao);
    }

    public void clear() {
        // Empties only this session's entity cache; the rows in the database are untouched.
        audioDaoConfig.clearIdentityScope();
    }

    public AudioDao getAudioDao() {
        return audioDao;
    }
}
