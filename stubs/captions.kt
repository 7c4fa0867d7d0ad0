// Stand-in for the media library's caption group.
package captions

class CaptionGroup
