/*
 * Wires an object's annotated members to views, using a ViewInit finder and reflection.
 * injectField stores into each BindView field the view found for its id; injectClick gives each
 * view named by OnClick a ClickListener that carries the method, the instance and any ClickNet
 * settings.
 */
package com.fenneto.viewbind;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ViewInject {

    /**
     * 进行属性注解
     */
    static void injectField(ViewInit finder,Object object){
        Class<?> clazz = object.getClass();
        // getDeclaredFields includes private fields but not inherited ones, so annotated fields in
        // a superclass are left untouched.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields ) {
            BindView annoBindView = field.getAnnotation(BindView.class);
            if(annoBindView != null){
                int viewId = annoBindView.value();
                View view = finder.find(viewId);
                // Needed to write private fields; the field receives whatever find returns, null
                // included, and a failed set is only printed.
                field.setAccessible(true);
                try {
                    field.set(object,view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注解点击事件
     */
    static void injectClick(ViewInit finder,Object instance){
        Class<?> clazz = instance.getClass();
        // Only methods declared on the instance's own class are scanned, not inherited ones.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            OnClick annoClick = method.getAnnotation(OnClick.class);
            if(annoClick != null){
                int[] viewIds = annoClick.value();
                if(viewIds.length <= 0) continue;
                for (int viewId : viewIds) {
                    View view = finder.find(viewId);
                    // Without ClickNet, checking stays off and the message empty; with a bare
                    // ClickNet its defaults turn checking on.
                    boolean isCheckNet = false;
                    String netErrorMsg = "";
                    ClickNet clickNet = method.getAnnotation(ClickNet.class);
                    if (clickNet != null){
                        isCheckNet = clickNet.isCheckNet();
                        netErrorMsg = clickNet.netErrorMsg();
                    }
                    // An id with no view found is skipped silently, while the method's other ids
                    // are still bound.
                    if(view != null){
                        view.setOnClickListener(new ClickListener(method,instance,netErrorMsg,isCheckNet));
                    }
                }
            }
        }

    }

}
