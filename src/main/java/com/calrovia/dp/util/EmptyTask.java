/*
 * Holds only a reset method, whose body is empty, so calling it has no effect.
 */
package com.calrovia.dp.util;

/**
 * 空任务，不执行任何操作
 */

public class EmptyTask
{

    public void reset()
    {
    }

}
