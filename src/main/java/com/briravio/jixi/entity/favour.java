package com.briravio.jixi.entity;

import java.io.Serializable;

/**
 * One like of a circle post (element of Circle.TRslist's favourlist); no field is read.
 */
public class favour implements Serializable {
}
