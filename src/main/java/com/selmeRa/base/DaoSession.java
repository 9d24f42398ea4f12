/*
 * Holds one greenDAO DAO for CacheDB records and one for chat User records, both working over the
 * single Database passed to the constructor. The constructor gives each DAO its own copy of its
 * config, with an identity scope of the given type, and registers each DAO under its entity class.
 */
package com.selmeRa.base;

import com.selmeRa.mian.chat.database.User;
import com.selmeRa.mian.chat.database.UserDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDBDaoConfig;
    private final DaoConfig userDaoConfig;

    private final CacheDBDao cacheDBDao;
    private final UserDao userDao;


    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config map must hold an entry for CacheDBDao, or get returns null and the clone call
        // fails. Cloning keeps the identity scope set up here inside this session instead of on
        // the shared map entry.
        cacheDBDaoConfig = daoConfigMap.get(CacheDBDao.class).clone();
        cacheDBDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        cacheDBDao = new CacheDBDao(cacheDBDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        // Registering under the entity class lets the generic session methods, such as
        // insert(entity), find the DAO for an object's class.
        registerDao(CacheDB.class, cacheDBDao);
        registerDao(User.class, userDao);
    }

    /**
     * Only drops the cached entity instances held in each identity scope; rows in the database are
     * left as they are.
     */
    public void clear() {
        cacheDBDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public CacheDBDao getCacheDBDao() {
        return cacheDBDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
