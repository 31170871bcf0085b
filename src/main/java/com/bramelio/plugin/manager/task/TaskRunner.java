/*
 * Starts a RequestTask for a service and function code with the model set beforehand through
 * setModel, and records each started task in a static map keyed by function code. setModel must
 * come before execute, because execute reads the model at the moment the task is built.
 */
package com.bramelio.plugin.manager.task;

import android.app.ProgressDialog;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.RequestTask;
import com.bramelio.plugin.model.impl.Model;

import java.util.HashMap;

/**
 * 任务运行器
 * <p>Title：TaskRunner</p>
 *
 */
public final class TaskRunner {

    /** 任务 */
    @SuppressWarnings("unchecked")
    private static HashMap tasks = new HashMap();

    /** 任务需要使用的数据模型 */
    private Model model = null;

    /**
     * 构造器
     */
    private TaskRunner() {
        
    }

    /**
     * 供单例持有类调用的构造器
     */
    TaskRunner(byte unused) {
        this();
    }

    /**
     * 单例
     * @return 任务运行器单实例
     */
    public static TaskRunner getInstance() {
    	return TaskRunnerHolder.instance;
    }

    /**
     * 执行任务
     * @param serviceCode   服务代码
     * @param funCode       功能代码
     * @param dialog        等待对话框
     * @param params        任务参数
     */
    public final void execute(final SERVICE_CODE serviceCode,
    		                  final FUNCODE_CODE funCode,
                              final ProgressDialog dialog,
                              final String... params) {
    	final RequestTask task = new RequestTask(
    			model, serviceCode, funCode, dialog);
        task.execute(params);
        // The task is recorded after it is started. A second task with the same funCode replaces
        // the earlier map entry, but the earlier task is not stopped here.
        tasks.put(funCode, task);
    }

    /**
     * 设置任务模型
     * @param model 任务需要使用的数据模型
     */
    public final void setModel(final Model model) {
        this.model = model;
    }
}
