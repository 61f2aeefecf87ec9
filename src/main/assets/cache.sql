CREATE INDEX IF NOT EXISTS idx_cache_msgs_member ON cache_msgs (memberId);
