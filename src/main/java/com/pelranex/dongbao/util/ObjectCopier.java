/*
 * Copies values from one object into another by reflection, matching fields declared directly on
 * each class by name and exact type. For each source field it reads the value through a public
 * getter if one exists, otherwise from the field itself. It then writes the value through a public
 * setter if one exists, otherwise directly into the field.
 */
package com.pelranex.dongbao.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * 对象拷贝辅助类
 *
 */
public class ObjectCopier {

    /**
     * 将prototype的属性值拷贝到object中
     * @param prototype 拷贝对象
     * @param object 被拷贝对象
     * @return 完成拷贝后的被拷贝对象
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static Object copy(Object prototype, Object object)
            throws SecurityException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {

        // 获取对象的类型
        Class<?> classType1 = prototype.getClass();
        Class<?> classType2 = object.getClass();

        // 根据反射机制获取对象的所有属性
        Field[] fields1 = classType1.getDeclaredFields();//prototype
        // getDeclaredFields omits inherited fields, so superclass fields are neither read nor
        // written.
        Field[] fields2 = classType2.getDeclaredFields();//object

        for (Field field : fields1) {
            // 修改属性的状态
            field.setAccessible(true);

            // 取出属性
            String name = field.getName();
            Class<?> type = field.getType();
            Object value = null;

            // 排除含$的合成字段，和SerialVersionUID
            String methodstart = name.substring(0, 1).toUpperCase();
            String methodend = name.substring(1);
            String memberName = methodstart + methodend;
            if(memberName.contains("$") || memberName.contains("SerialVersionUID")){
                continue;
            }

            // Getters are looked up only with the get prefix, so a boolean isX getter is not found
            // and the field is read directly.
            try {
                // 根据方法名称获取属性值
                value = classType1.getMethod("get" + memberName).invoke(
                        prototype);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                value = field.get(prototype);
            }

            for (Field f : fields2) {
                f.setAccessible(true);

                // 将类型相同，名称相同的属性拷贝
                if (f.getName().equals(name) && field.getType().equals(f.getType())) {
                    try {
                        classType2.getMethod("set" + memberName, type)
                                .invoke(object, value);

                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        // Without a setter a null value is skipped, whereas a setter does receive
                        // null.
                        if(value != null){
                            f.set(object, value);
                        }
                    }
                }
            }
        }
        // Returns the same object that was passed in, now modified.
        return object;
    }

}
