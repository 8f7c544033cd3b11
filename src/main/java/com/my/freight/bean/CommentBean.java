package com.my.freight.bean;

/**
 * One comment; rows of the comment list answer.
 */
public class CommentBean {
}
