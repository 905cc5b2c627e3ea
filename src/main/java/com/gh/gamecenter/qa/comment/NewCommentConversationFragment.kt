package com.gh.gamecenter.qa.comment

/**
 * The comment list shown with one comment's conversation (a conversation CommentType and the
 * commentEntity replied to in its arguments); a deletion here is told to the other lists by event.
 */
class NewCommentConversationFragment : NewCommentFragment()
