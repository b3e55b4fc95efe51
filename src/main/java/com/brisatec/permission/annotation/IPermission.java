package com.brisatec.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//是运行时注解、只能注解在方法上
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface IPermission {
    //请求码
    int value();
}
