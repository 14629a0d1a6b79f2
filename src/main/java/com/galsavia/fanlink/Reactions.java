package com.galsavia.fanlink;

/**
 * Fixed set of reaction emoji shown to users.
 */
public class Reactions {

    /**
     * Most entries are surrogate pairs, two chars long; HEART is a single char.
     */
    public static final String[] REACTIONS = {
            "\uD83D\uDE02", //JOY
            "\uD83D\uDE41", //SLIGHTLY_FROWNING_FACE
            "\uD83D\uDE20", //ANGRY_FACE
            "\uD83D\uDC4D", //THUMBSUP
            "\uD83D\uDC4E", //THUMBSDOWN
            "\uD83D\uDE00", //GRINNING
            "\u2764", //HEART
            "\uD83D\uDC4F", //CLAPPING
            "\uD83D\uDE22", //CRYING
            "\uD83E\uDD29" //GRINNING_FACE_WITH_STAR_EYES
    };
}
