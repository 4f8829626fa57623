/*
 * Static argument checks that throw unchecked exceptions carrying no message; the class cannot be
 * instantiated.
 */
package com.telvevo.framework.preconditions;

/**
 * 描述: 参数检查
 */
public final class Preconditions {

    /**
     * Returns the argument unchanged, so a null check can wrap an assignment or expression inline.
     */
    public static <T> T requireNonNull(T reference){
        if(reference == null){
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 检查输入值是否合法，如果不合法则抛出IllegalArgumentException异常
     * @throws IllegalArgumentException
     */
    public static void checkArgument(boolean expression){
        if(!expression) {
            throw new IllegalArgumentException();
        }
    }
    /**
     * Throws even when the constructor is reached through reflection.
     */
    private Preconditions(){
        throw new UnsupportedOperationException();
    }
}
