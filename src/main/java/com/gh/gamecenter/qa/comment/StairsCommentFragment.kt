package com.gh.gamecenter.qa.comment

/**
 * The comment list of a video (CommentType.VIDEO); a deletion here is told to the other lists by
 * event.
 */
class StairsCommentFragment : NewCommentFragment()
