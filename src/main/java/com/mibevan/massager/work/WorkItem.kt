/*
 * Holds a notification's optional title, message and due time for TimeWorker.firstRun.
 */
package com.mibevan.massager.work

import java.util.Calendar

class WorkItem(var title: String?, var message: String, var dueDate: Calendar)
