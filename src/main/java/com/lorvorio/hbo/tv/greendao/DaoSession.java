/*
 * Builds a session-scoped DAO for the translation table from the master's shared config, giving
 * the session its own identity scope of the requested type.
 */
package com.lorvorio.hbo.tv.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig languageTranslationBeanDaoConfig;

    private final LanguageTranslationBeanDao languageTranslationBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session,
        // instead of changing the config the master shares with every session.
        languageTranslationBeanDaoConfig = daoConfigMap.get(LanguageTranslationBeanDao.class).clone();
        languageTranslationBeanDaoConfig.initIdentityScope(type);

        languageTranslationBeanDao = new LanguageTranslationBeanDao(languageTranslationBeanDaoConfig, this);

        // Lets the session's generic methods find this DAO by entity class.
        registerDao(LanguageTranslationBean.class, languageTranslationBeanDao);
    }

    public LanguageTranslationBeanDao getLanguageTranslationBeanDao() {
        return languageTranslationBeanDao;
    }

}
