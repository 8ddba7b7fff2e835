package com.briravio.jixi.entity;

import java.io.Serializable;

/**
 * One reply under a circle post (element of Circle.TRslist's evaluationReplies); no field is read.
 */
public class EvaluationReply implements Serializable {
}
