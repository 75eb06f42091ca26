/*
 * RxJava mapping function, used through its single shared instance, that runs the viewer-limit
 * check from LiveModel on each LiveBean and passes that same object downstream unchanged.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.LiveBean;

import io.reactivex.functions.Function;

public final class LiveBeanMapper implements Function {
   public static final LiveBeanMapper INSTANCE = new LiveBeanMapper();

   private LiveBeanMapper() {
   }

   @Override
   public final Object apply(Object value) throws Exception {
      LiveBean bean = (LiveBean) value;
      LiveModel.checkViewerLimit(bean);
      return bean;
   }
}
