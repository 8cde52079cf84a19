/*
 * Single-method contract for a unit of work, run by calling execute.
 */
package com.calrovia.dp.util;

/**
 * 任务接口
 */

public interface Task
{
    public void execute();
}
